/*
 * Holds the server addresses and one shared MyPomeloClient for the app, and checks whether the
 * device has any connected network. The addresses are read once from system properties, with fixed
 * defaults, when the class loads.
 */
package com.minetra.net_module;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetManager {

    /**
     * A system property of the same name, if set, replaces each default.
     */
    public static String IP = System.getProperty("wordpapa.server", "203.0.113.10");
    public static String RES_IP = System.getProperty("wordpapa.res", "http://res.example:7001/");


    public static String H5_RESOURCE_URL = "http://" + RES_IP.substring(7,RES_IP.length()-1) + "/";

    public static String RESOURCE_IP =  RES_IP + "public/";

    private static MyPomeloClient mMyPomeloClient;
    /**
     * The first call creates the client with IP and port 1060; later calls return the same
     * instance.
     */
    public static MyPomeloClient getmMyPomeloClient() {
        if (mMyPomeloClient == null) {
            mMyPomeloClient = new MyPomeloClient(IP, 1060);
        }
        return mMyPomeloClient;
    }
    /**
     * The host and port count only when no client exists yet; otherwise they are ignored.
     */
    public static MyPomeloClient getmMyPomeloClient(String host, int port) {
        if (mMyPomeloClient == null) {
            mMyPomeloClient = new MyPomeloClient(host, port);
        }
        return mMyPomeloClient;
    }
    /**
     * Passing null clears the shared client, so the next getter builds a new one.
     */
    public static MyPomeloClient setMyPomeloClient(MyPomeloClient client){
        mMyPomeloClient = client;
        return mMyPomeloClient;
    }

    //检测网络是否可用
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取NetworkInfo对象
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();

            if (networkInfo != null && networkInfo.length > 0) {
                // Returns true as soon as any network reports CONNECTED; an empty or null list
                // gives false.
                for (int i = 0; i < networkInfo.length; i++) {

                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    






}
