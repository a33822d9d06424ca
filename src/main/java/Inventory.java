/**
 * The items the party holds: items (types 0, 1, 2 and 6) and equipments (type 3, quest items).
 * A list is null while it is empty.
 */
public final class Inventory {

    WeaponData[] items = null;
    WeaponData[] equipments = null;

    /**
     * An existing entry of the id gains the count, in whichever list holds it. Otherwise the new
     * entry's type decides the list, and type 3 goes to equipments.
     */
    void addItem(int itemId, int count) {
        WeaponData[] list = find(itemId);
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                if (list[i].itemId == itemId) {
                    list[i].count += count;
                    return;
                }
            }
        }
        WeaponData item = new WeaponData(itemId, count);
        if (item.type == 3) {
            equipments = append(equipments, item);
        } else {
            items = append(items, item);
        }
    }

    void removeItem(int itemId, int count) {
        // This also matches when the id is in neither list and items is null. remove then returns
        // null, so nothing changes.
        if (find(itemId) == items) {
            items = remove(items, itemId, count);
        } else {
            equipments = remove(equipments, itemId, count);
        }
    }

    // the list that holds an entry of that id, or null
    private WeaponData[] find(int itemId) {
        WeaponData[][] lists = {items, equipments};
        for (int l = 0; l < lists.length; l++) {
            for (int i = 0; lists[l] != null && i < lists[l].length; i++) {
                if (lists[l][i].itemId == itemId) {
                    return lists[l];
                }
            }
        }
        return null;
    }

    private static WeaponData[] append(WeaponData[] list, WeaponData item) {
        // A null list counts as empty, and the new array holds the same entry objects.
        int n = list == null ? 0 : list.length;
        WeaponData[] result = new WeaponData[n + 1];
        for (int i = 0; i < n; i++) {
            result[i] = list[i];
        }
        result[n] = item;
        return result;
    }

    // takes count off the entry of that id; an entry at 0 is dropped, an emptied list is null
    private static WeaponData[] remove(WeaponData[] list, int itemId, int count) {
        if (list == null) {
            return null;
        }
        // The array is compacted in place, so any entry at 0 or below is dropped, even one of
        // another id.
        int kept = 0;
        for (int i = 0; i < list.length; i++) {
            if (list[i].itemId == itemId) {
                list[i].count -= count;
            }
            if (list[i].count > 0) {
                list[kept++] = list[i];
            }
        }
        if (kept == 0) {
            return null;
        }
        WeaponData[] result = new WeaponData[kept];
        for (int i = 0; i < kept; i++) {
            result[i] = list[i];
        }
        return result;
    }
}
