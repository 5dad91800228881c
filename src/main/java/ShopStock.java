/**
 * What a shop sells, with the table of shops: for each shop id, the item ids and the equipment
 * ids on its shelves.
 */
public class ShopStock
{
    /**
     * Each row is one shop id, with a row in both arrays; the ids must be valid in ItemEntry and
     * EquipEntry.
     */
    public static final int[][] ITEM_IDS = new int[][]
    {
        {0, 1, 2, 3, 4, 5}
    };
    public static final int[][] EQUIP_IDS = new int[][]
    {
        {0, 1, 2, 3, 4, 5}
    };

    public ItemEntry[] items;
    public EquipEntry[] equips;

    public ShopStock(int id)
    {
        load(id);
    }

    public void load(int id)
    {
        // New entries with count 0 on every load; earlier entries are dropped.
        items = new ItemEntry[ITEM_IDS[id].length];
        for (int i = 0; i < items.length; i++)
        {
            items[i] = new ItemEntry(ITEM_IDS[id][i]);
        }
        equips = new EquipEntry[EQUIP_IDS[id].length];
        for (int i = 0; i < equips.length; i++)
        {
            equips[i] = new EquipEntry(EQUIP_IDS[id][i]);
        }
    }
}
