/**
 * read item type when the hero complete the task
 *
 * 0 - gold, 1 - item
 */


public final class RewardData {
    private int[] values = new int[3]; // row of GameTexts.itemTable

    // set item rewards after complete the quest
    public int type = 0;
    public int amount = 0;
    public int itemId = 0;
    public String message = null;

RewardData(int id) {
  if(id >= 0) {
      // The row is shared with the table, not copied, and holds type, amount and item id.
      values = GameTexts.itemTable[id];
  }
      type = values[0];
      amount = values[1];
      itemId = values[2];

      if (type == 0) {
          //reward cash
          message = "得到金钱：" + amount;
      }
      else if(type ==1) {
              //reward weapons

          WeaponData weapon = new WeaponData(itemId, amount);
          message = "得到物品：" + weapon.name + "X"+ weapon.count;

      } else {
          message = " ";
      }

}

}
