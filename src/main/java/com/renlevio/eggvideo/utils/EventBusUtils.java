/*
 * Static shortcuts to the default EventBus instance, so every caller registers, unregisters and
 * posts on the same bus.
 */
package com.renlevio.eggvideo.utils;

public class EventBusUtils {
	
	/**
	 * 注册EventBus
	 */
	public static void register(Object subscriber) {
		// EventBus throws if an object is registered twice, and the isRegistered check makes
		// repeat calls harmless; unregister is guarded the same way.
		if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(subscriber)) {
			org.greenrobot.eventbus.EventBus.getDefault().register(subscriber);
		}
	}

	/**
	 * 取消注册EventBus
	 */
	public static void unregister(Object subscriber) {
		if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(subscriber)) {
			org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
		}
	}

	/**
	 * 发送消息
	 */
	public static void post(Object event) {
		org.greenrobot.eventbus.EventBus.getDefault().post(event);
	}
	/**
	 * 发送偏向消息
	 */
	public static void postSticky(Object event) {
		// The bus keeps the last sticky event of each type and hands it to subscribers that
		// register later with sticky set.
		org.greenrobot.eventbus.EventBus.getDefault().postSticky(event);
	}
}
