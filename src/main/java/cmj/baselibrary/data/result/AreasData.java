/*
 * Three levels of place names. Each AreasData is a province holding CitysBean entries, and each of
 * those holds plain area-name strings. Both classes are Serializable so a whole tree can be passed
 * in an Intent or Bundle. ArrayList is the declared type, and it is itself Serializable, unlike
 * the List interface.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A province of the area file, with its cities and each city's areas.
 */
public class AreasData implements Serializable {
    private String name;
    private ArrayList<CitysBean> citys;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CitysBean> getCitys() {
        return citys;
    }

    public void setCitys(ArrayList<CitysBean> citys) {
        this.citys = citys;
    }

    /**
     * A city and the names of its areas.
     */
    public static class CitysBean implements Serializable {
        private String name;
        /**
         * Area names only; this level has no further nesting.
         */
        private ArrayList<String> areas;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ArrayList<String> getAreas() {
            return areas;
        }

        public void setAreas(ArrayList<String> areas) {
            this.areas = areas;
        }
    }
}
