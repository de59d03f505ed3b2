/*
 * Keeps the one Application object reachable through a static getter and runs single location
 * lookups. startLocation prefers the network provider when it is enabled, else GPS. It delivers
 * the last known fix at once, or otherwise asks for one update, and results reach locationListener
 * as a LocationPoint or null. Set locationListener before calling startLocation, because deliver
 * calls it with no null check.
 */
package com.daltabex.instructions.s83.application;

import android.app.Application;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.daltabex.common.Constants;

public class InstructionsApplication extends Application {

	private static InstructionsApplication instance;

	public OnLocationReceive locationListener;

	public static InstructionsApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until onCreate has run.
		instance = this;
		Constants.init(this);
	}

	/**
	 * 单次定位: 先取最近一次位置, 没有则请求一次更新; 失败时回调null
	 */
	public void startLocation() {
		final LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
		Location last = null;
		try {
			String provider = manager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
					: LocationManager.GPS_PROVIDER;
			last = manager.getLastKnownLocation(provider);
			// Suppose network is off, so GPS is chosen, and GPS is off too. With no cached fix
			// this branch is skipped and null is delivered below.
			if (last == null && manager.isProviderEnabled(provider)) {
				// A null Looper runs the callback on the calling thread's Looper, so call this
				// from a thread that has one, such as the main thread.
				manager.requestSingleUpdate(provider, new LocationListener() {
					@Override
					public void onLocationChanged(Location location) {
						deliver(location);
					}

					@Override
					public void onStatusChanged(String provider, int status, Bundle extras) {
					}

					@Override
					public void onProviderEnabled(String provider) {
					}

					@Override
					public void onProviderDisabled(String provider) {
						manager.removeUpdates(this);
						deliver(null);
					}
				}, null);
				return;
			}
		} catch (SecurityException e) {// 没有定位权限
		} catch (IllegalArgumentException e) {// 没有该定位服务
		}
		deliver(last);
	}

	private void deliver(Location location) {
		locationListener.onLocationReceive(location == null ? null
				: new LocationPoint(location.getLatitude(), location.getLongitude()));
	}

	/**
	 * 定位结果回调
	 */
	public interface OnLocationReceive {
		void onLocationReceive(LocationPoint point);
	}
}
