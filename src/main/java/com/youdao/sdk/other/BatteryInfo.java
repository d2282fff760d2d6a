/*
 * Captures one snapshot of the battery state from the battery-changed broadcast. registerReceiver
 * attaches an inner receiver that copies level, scale, voltage, temperature, status, health,
 * technology, presence and plug state into fields, then unregisters itself. The values therefore
 * stay fixed until registerReceiver is called again. Until the first broadcast arrives, every
 * field keeps its Java default. equals, hashCode and toString cover every field, including the
 * receiver.
 */
package com.youdao.sdk.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * 电池信息
 */
public class BatteryInfo {
    // 默认为0（未充电）

    private int batteryPlugged;
    /**
     * 0 until a broadcast arrives; BATTERY_STATUS_UNKNOWN is used only when a received intent
     * lacks the extra.
     */
    private int batteryStatus;
    /**
     * 0 before the first broadcast, and BATTERY_HEALTH_UNKNOWN if a received intent lacks the
     * extra.
     */
    private int batteryHealth;
    /**
     * false until the first broadcast, although a received intent without the extra counts as
     * present.
     */
    private boolean batteryPresent;
    private int batteryVoltage;
    /**
     * null before the first broadcast, or when the intent carries no technology extra.
     */
    private String batteryTechnology;

//    电池电量 最大电量 电池温度
    private int batteryLevel;
    /**
     * Level is measured against this scale, so the charge fraction is level / scale, e.g. 45 of
     * 100; it is 0 before any broadcast, so check it before dividing.
     */
    private int batteryScale;
    private int batteryTemperature;

    /**
     * One-shot receiver that fills every field from the first battery-changed intent, then removes
     * itself.
     */
    private BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Filtering on the action means any other intent leaves the fields untouched.
            if(Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
//                当前的电池电量
                batteryLevel = intent.getIntExtra("level", 0);
//                最大电池电量
                batteryScale = intent.getIntExtra("scale", 0);
//                当前的电池电压
                batteryVoltage = intent.getIntExtra("voltage", 0);
//                当前的电池温度
                batteryTemperature = intent.getIntExtra("temperature", 0);
//                表示电池当前状态(1、未知 2、充电中 3、放电中 4、未充电 5、充满)
                batteryStatus = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
//                电池健康状况
                batteryHealth = intent.getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNKNOWN);
//                电池技术特征的提取键值。
                batteryTechnology = intent.getStringExtra("technology");
//                判断电池是否存在
                batteryPresent = intent.getBooleanExtra("present", true);
//                1、BatteryManager.BATTERY_PLUGGED_AC：表示是交流电充电。
//                    2、BatteryManager.BATTERY_PLUGGED_USB：表示是USB充电。
                batteryPlugged = intent.getIntExtra("plugged", 0);


                // Unregistering makes the snapshot one-shot; failures, such as the receiver no
                // longer being registered, are ignored.
                try {
                    context.unregisterReceiver(batteryInfoReceiver);
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * Lets a subclass refuse equality with this class; equals asks the other object, which keeps
     * the check symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof BatteryInfo;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) {
            return true;
        } else if(!(o instanceof BatteryInfo)) {
            return false;
        } else {
            BatteryInfo other = (BatteryInfo)o;
            if(!other.canEqual(this)) {
                return false;
            } else if(this.getBatteryPlugged() != other.getBatteryPlugged()) {
                return false;
            } else if(this.getBatteryStatus() != other.getBatteryStatus()) {
                return false;
            } else if(this.getBatteryHealth() != other.getBatteryHealth()) {
                return false;
            } else if(this.isBatteryPresent() != other.isBatteryPresent()) {
                return false;
            } else if(this.getBatteryVoltage() != other.getBatteryVoltage()) {
                return false;
            } else {
                String thisTechnology = this.getBatteryTechnology();
                String otherTechnology = other.getBatteryTechnology();
                if(thisTechnology == null) {
                    if(otherTechnology != null) {
                        return false;
                    }
                } else if(!thisTechnology.equals(otherTechnology)) {
                    return false;
                }

                if(this.getBatteryLevel() != other.getBatteryLevel()) {
                    return false;
                } else if(this.getBatteryScale() != other.getBatteryScale()) {
                    return false;
                } else if(this.getBatteryTemperature() != other.getBatteryTemperature()) {
                    return false;
                } else {
                    // Each instance owns its own anonymous receiver, so two instances compare
                    // equal only if their receivers compare equal.
                    BroadcastReceiver thisReceiver = this.getBatteryInfoReceiver();
                    BroadcastReceiver otherReceiver = other.getBatteryInfoReceiver();
                    if(thisReceiver == null) {
                        if(otherReceiver != null) {
                            return false;
                        }
                    } else if(!thisReceiver.equals(otherReceiver)) {
                        return false;
                    }

                    return true;
                }
            }
        }
    }

    /**
     * Mixes the same fields as equals with multiplier 59, using 79 or 97 for the boolean and 43
     * for null, so equal objects get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = result * 59 + this.getBatteryPlugged();
        result = result * 59 + this.getBatteryStatus();
        result = result * 59 + this.getBatteryHealth();
        result = result * 59 + (this.isBatteryPresent()?79:97);
        result = result * 59 + this.getBatteryVoltage();
        String technology = this.getBatteryTechnology();
        result = result * 59 + (technology == null?43:technology.hashCode());
        result = result * 59 + this.getBatteryLevel();
        result = result * 59 + this.getBatteryScale();
        result = result * 59 + this.getBatteryTemperature();
        BroadcastReceiver receiver = this.getBatteryInfoReceiver();
        result = result * 59 + (receiver == null?43:receiver.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The labels here differ from the field names; the receiver is printed through its own
        // toString.
        return "BatteryHelper(batteryPlu=" + this.getBatteryPlugged() +  ", batteryStaus=" + this.getBatteryStatus() + ", batteryHealth=" + this.getBatteryHealth() + ", batterypresent=" + this.isBatteryPresent() + ", batteryvol=" + this.getBatteryVoltage() + ", batterytechnology=" + this.getBatteryTechnology() + ", batteryLevel=" + this.getBatteryLevel() + ", batteryScale=" + this.getBatteryScale() + ", batttemp=" + this.getBatteryTemperature() + ", mBatInfoReceiver=" + this.getBatteryInfoReceiver() + ")";
    }

    public int getBatteryPlugged() {
        return this.batteryPlugged;
    }

    public int getBatteryStatus() {
        return this.batteryStatus;
    }

    public int getBatteryHealth() {
        return this.batteryHealth;
    }

    public boolean isBatteryPresent() {
        return this.batteryPresent;
    }

    public int getBatteryVoltage() {
        return this.batteryVoltage;
    }

    public String getBatteryTechnology() {
        return this.batteryTechnology;
    }

    public int getBatteryLevel() {
        return this.batteryLevel;
    }

    public int getBatteryScale() {
        return this.batteryScale;
    }

    public int getBatteryTemperature() {
        return this.batteryTemperature;
    }

    /**
     * The action string matches the Intent.ACTION_BATTERY_CHANGED check in the receiver; calling
     * this again after delivery takes a fresh snapshot.
     */
    public void registerReceiver(Context context) {
        context.registerReceiver(this.batteryInfoReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
    }

    /**
     * Returns the live receiver, the same object that registration and equality use.
     */
    public BroadcastReceiver getBatteryInfoReceiver() {
        return this.batteryInfoReceiver;
    }

}
