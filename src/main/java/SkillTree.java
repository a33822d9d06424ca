public final class SkillTree {

	public int[][]       itemIds = null;
	public WeaponData[][] items = null;
	public int type                  = 0;

	/**
	 * Types 0 and 1 build one row of nodes. Type 2, or any other value, leaves itemIds and
	 * items null, so callers must check for null.
	 */
	SkillTree(int type){
		this.type       = type;
		this.itemIds = null;
		this.items = null;
		this.initTable();
	}

	private void initTable(){
		this.itemIds = null;
		switch(type){
		case 0:
			this.itemIds = new int[][] {
				    {0, 1, 2, 3, 5, 6, 7, 8, 10, 22},
			};
			// items has the same shape as itemIds: one WeaponData per id, each created
			// with a second argument of 0.
			this.items = new WeaponData[this.itemIds.length][];
			for(int i = 0; i < this.itemIds.length; i++){
				this.items[i] = new WeaponData[this.itemIds[i].length];
			}
			for(int i = 0; i < this.itemIds.length; i++){
				for(int j = 0; j < this.itemIds[i].length; j++){
					this.items[i][j] = new WeaponData(this.itemIds[i][j],0);
				}
			}
			break;
		case 1:
			this.itemIds = new int[][] {
				    {2, 3, 4, 7, 8, 9, 11, 12},
			};
			this.items = new WeaponData[this.itemIds.length][];
			for(int i = 0; i < this.itemIds.length; i++){
				this.items[i] = new WeaponData[this.itemIds[i].length];
			}
			for(int i = 0; i < this.itemIds.length; i++){
				for(int j = 0; j < this.itemIds[i].length; j++){
					this.items[i][j] = new WeaponData(this.itemIds[i][j],0);
				}
			}
			break;
		case 2:
			this.itemIds = null;
			this.items = null;
			break;
		}
	}
}
