package unnamed;

import java.util.ArrayList;

public class ResultHolder {
    private League header;
    private ArrayList items;

    public ResultHolder( League header, ArrayList items ) {
        this.header = header;
        this.items = items;
    }

    public League getHeader() {
        return this.header;
    }

    public ArrayList getItems() {
        return this.items;
    }

    // A group is shown only when its league header is known.
    public League getUiItem() {
        return this.header;
    }
}
