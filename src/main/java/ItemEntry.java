/**
 * An item that the player holds or a shop sells, with the item table that gives each id its
 * name, its price and its effect on the stats.
 */
public class ItemEntry
{
    /**
     * NAMES and TABLE are indexed by the same id and must keep the same length.
     */
    public static final String[] NAMES = new String[]
    {
        "\u5c0f\u8840\u74f6", "\u5927\u8840\u74f6", "\u5c0f\u84dd\u74f6", "\u5927\u84dd\u74f6",
        "\u7ecf\u9a8c\u4e39", "\u5927\u7ecf\u9a8c\u4e39", "\u56de\u6625\u4e39"
    };
    /**
     * For each id: the price, the stat that using it raises (4 HP, 6 MP, 12 experience) and by
     * how much.
     */
    public static final short[][] TABLE = new short[][]
    {
        {20, 4, 50}, {60, 4, 200}, {20, 6, 30}, {60, 6, 100},
        {100, 12, 20}, {250, 12, 60}, {150, 4, 999}
    };

    public int id;
    public String name;
    public int count = 0;
    public int price;

    public ItemEntry(int id)
    {
        this.id = id;
        name = NAMES[id];
        price = TABLE[id][0];
    }
}
