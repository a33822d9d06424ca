public final class SkillTree {

	public int[][]       skillTable = null;
	public WeaponData[][] skillNodes = null;
	public int type                  = 0;

	/**
	 * Types 0 and 1 build one row of nodes. Type 2, or any other value, leaves skillTable and
	 * skillNodes null, so callers must check for null.
	 */
	SkillTree(int type){
		this.type       = type;
		this.skillTable = null;
		this.skillNodes = null;
		this.initTable();
	}

	private void initTable(){
		this.skillTable = null;
		switch(type){
		case 0:
			this.skillTable = new int[][] {
				    {0, 1, 2, 3, 5, 6, 7, 8, 10, 22},
			};
			this.skillNodes = null;
			// skillNodes has the same shape as skillTable: one WeaponData per id, each created
			// with a second argument of 0.
			this.skillNodes = new WeaponData[this.skillTable.length][];
			for(int i = 0; i < this.skillTable.length; i++){
				this.skillNodes[i] = new WeaponData[this.skillTable[i].length];
			}
			for(int i = 0; i < this.skillTable.length; i++){
				for(int j = 0; j < this.skillTable[i].length; j++){
					this.skillNodes[i][j] = new WeaponData(this.skillTable[i][j],0);
				}
			}
			break;
		case 1:
			this.skillTable = new int[][] {
				    {2, 3, 4, 7, 8, 9, 11, 12},
			};
			this.skillNodes = null;
			this.skillNodes = new WeaponData[this.skillTable.length][];
			for(int i = 0; i < this.skillTable.length; i++){
				this.skillNodes[i] = new WeaponData[this.skillTable[i].length];
			}
			for(int i = 0; i < this.skillTable.length; i++){
				for(int j = 0; j < this.skillTable[i].length; j++){
					this.skillNodes[i][j] = new WeaponData(this.skillTable[i][j],0);
				}
			}
			break;
		case 2:
			this.skillTable = null;
			this.skillNodes = null;
			break;
		}
	}
}
