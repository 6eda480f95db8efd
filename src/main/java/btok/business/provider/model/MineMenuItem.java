package btok.business.provider.model;

/**
 * One entry of the mine page menu: its title, icon and the tag MineActivity dispatches on.
 */
public class MineMenuItem {
    private final String title;
    private final int icon;
    private final Object tag;

    public MineMenuItem(String title, int icon, Object tag) {
        this.title = title;
        this.icon = icon;
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public Object getTag() {
        return tag;
    }
}
