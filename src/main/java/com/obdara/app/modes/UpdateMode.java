/*
 * Serializable holder for a cached update: a version number, a bottom-menu flag and a main URL.
 * The tests fill it with Gson from JSON whose keys match the field names, then cache it with Java
 * serialization.
 */
package com.obdara.app.modes;

import java.io.Serializable;

/**
 * The cached update ("bottom_json"), as its JSON names it.
 */
public class UpdateMode implements Serializable {
    private Datas datas;

    public Datas getDatas() {
        return datas;
    }

    public static class Datas implements Serializable {
        private int v_no;
        private int is_bottom_menu;
        private String mainurl;

        public int getV_no() {
            return v_no;
        }

        public int getIs_bottom_menu() {
            return is_bottom_menu;
        }

        public String getMainurl() {
            return mainurl;
        }
    }
}
