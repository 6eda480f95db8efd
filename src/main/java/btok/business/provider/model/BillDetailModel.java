/*
 * Holds one bill from order/query/v2: a header (type, title, icon, status), the two parties with
 * their icons, the detail rows and an optional button. The rows and the button share
 * ItemContentModel, so a button is an item/value pair that can carry a url. Each getter returns
 * its field as is, and a field stays null while unset.
 */
package btok.business.provider.model;

import java.util.List;

/**
 * order/query/v2: one bill, its rows and an optional button with a link.
 */
public class BillDetailModel {
    private String type;
    private String title;
    private String icon;
    private String status;
    private String from;
    private String to;
    private String fromIcon;
    private String toIcon;
    private List<ItemContentModel> details;
    private ItemContentModel button;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getStatus() {
        return status;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getFromIcon() {
        return fromIcon;
    }

    public String getToIcon() {
        return toIcon;
    }

    /**
     * The list itself is returned, so a caller who edits it changes this bill's rows.
     */
    public List<ItemContentModel> getDetails() {
        return details;
    }

    public ItemContentModel getButton() {
        return button;
    }

    /**
     * One label/value pair. url is read only through getUrl.
     */
    public static class ItemContentModel {
        private String item;
        private String value;
        private String url;

        public String getItem() {
            return item;
        }

        public String getValue() {
            return value;
        }

        public String getUrl() {
            return url;
        }
    }
}
