/*
 * Holds a single permission-name string constant for receiving maps.
 */
package com.norvinia.celltracker_gpsfinder;

public final class Manifest {


    public static final class permission {
        
        public static final String MAPS_RECEIVE = "com.sagaapps.map.gpsroutefinder.permission.MAPS_RECEIVE";
    }
}
