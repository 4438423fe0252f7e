/*
 * Mixes access styles: id is private behind getId and setId, while the display fields are public
 * and read directly.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * A classified entry of a class's list: its text (title), class name, area, price and pictures.
 */
public class GetInforelListResult {
    private int id;
    public String title;
    public String cname;
    public String address;
    public String prices;
    public List<String> imgs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
