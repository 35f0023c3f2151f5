/*
 * Shows the current Wi-Fi connection's network name, BSSID, IP address, link speed and signal
 * strength, or an off message when Wi-Fi is disabled.
 */
package com.jalnolin.app;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.TextView;

public class WirelessManager extends android.support.v7.app.AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        TextView textView = new TextView(this);
        // The five values fill the wifi_info string in this order, and formatIpAddress turns the
        // int address into dotted form, such as 10.0.0.2.
        textView.setText(wifiManager.isWifiEnabled() ? getString(R.string.wifi_info, info.getSSID(), info.getBSSID(),
                Formatter.formatIpAddress(info.getIpAddress()), info.getLinkSpeed(), info.getRssi()) : getString(R.string.wifi_off));
        setContentView(textView);
    }
}
