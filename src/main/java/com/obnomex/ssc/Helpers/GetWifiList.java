/*
 * Task whose reply lists router network names and a report URL. If the device's current Wi-Fi
 * network name matches one of those names, it sends that name and the device's IP address to the
 * URL with a GET request. setActivity must be called before execute, because the reply handler
 * reads Wi-Fi state through that activity.
 */
package com.obnomex.ssc.Helpers;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.google.gson.GsonBuilder;
import com.obnomex.libs.helpers.ApiTask;
import com.obnomex.ssc.Objects.BeanWifi;

import com.obnomex.libs.objects.ApiResponse;

public class GetWifiList extends ApiTask {

    private Activity activity;

    public GetWifiList() {

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    @Override
    protected void onPreExecute() {

    }


    private class SendWifiTask extends ApiTask {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(ApiResponse response) {
            try {

                BeanWifi beanWifi;
                beanWifi = new GsonBuilder().create().fromJson(response.getJson().toString(), BeanWifi.class);

            } catch (Exception e) {
                Helper.logException(activity, e);
            }
        }

    }

    protected void onPostExecute(ApiResponse response) {

        try {
            BeanWifi beanWifi;
            beanWifi = new GsonBuilder().create().fromJson(response.getJson().toString(), BeanWifi.class);

            WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            String notControlSwitchName = wifiManager.getConnectionInfo().getSSID();
            // formatIpAddress reads the int little-endian into dotted form, so 0x0100A8C0 becomes
            // 192.168.0.1.
            String ipAddress = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());

            // getSSID wraps UTF-8 network names in double quotes; stripping them lets the name
            // compare with the plain router names.
            notControlSwitchName = notControlSwitchName.replace("\"", "");
            boolean containCurrentSwitch = false;

            for (String swName : beanWifi.getRouter()) {
                // Case is ignored, so a router listed as "Lobby" matches a network named "lobby".
                if (swName.equalsIgnoreCase(notControlSwitchName)) {
                    containCurrentSwitch = true;
                    break;
                }
            }


            // Without a match, nothing is sent.
            if (containCurrentSwitch) {
                SendWifiTask sendWifiTask = null;
                sendWifiTask = new SendWifiTask();
                sendWifiTask.setAct(activity);
                sendWifiTask.setUrl(beanWifi.getUrl());
                sendWifiTask.setGetParams("ap", notControlSwitchName);
                sendWifiTask.setGetParams("ip",ipAddress);
                sendWifiTask.setMethod("get");
                sendWifiTask.execute();
            }


        } catch (Exception e) {
            // A null response, a missing router list or an unset activity all end up here and are
            // logged.
            Helper.logException(activity, e);
        }

    }
}
