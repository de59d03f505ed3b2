package com.daltabex.instructions.base;

import android.support.v4.app.FragmentActivity;

/**
 * 使用support Fragment的页面基类
 */
public class BaseFragmentActivity extends FragmentActivity {
}
