/*
 * Builds one equipment entry from bundled resources. The constructor fills the nine-slot rawData
 * through loadData, copies slots 1 to 8 into the bonus and cost fields, and then composes a
 * tooltip from those fields. A negative index skips loading, so every stat stays zero and the name
 * stays empty.
 */
import java.io.DataInputStream;

public final class Equipment {

	private String itemName = "";
	private int[] rawData = null;
	String displayName = null;
	int requiredLevel = 0;
	int attackBonus = 0;
	int defenseBonus = 0;
	int lifeBonus = 0;
	int qiBonus = 0;
	int critBonus = 0;
	int dodgeBonus = 0;
	int upgradeCost = 0;
	int index = 0;
	String tooltip = "";

	Equipment(int index) {
		// Nine slots hold the decoded values from loadData; slot 0 is filled but never copied into
		// a field.
		this.rawData = new int[9];
		this.displayName = null;
		this.tooltip = "";
		this.requiredLevel = 0;
		this.attackBonus = 0;
		this.defenseBonus = 0;
		this.lifeBonus = 0;
		this.qiBonus = 0;
		this.critBonus = 0;
		this.dodgeBonus = 0;
		this.upgradeCost = 0;

		this.index=index;
		if(this.index>=0)
			loadData("/zb_data", this.index);
		//【1】、获取装备属性数据

		this.displayName = this.itemName;
		this.requiredLevel = this.rawData[1];
		this.attackBonus = this.rawData[2];
		this.defenseBonus = this.rawData[3];
		this.lifeBonus = this.rawData[4];
		this.qiBonus = this.rawData[5];
		this.critBonus = this.rawData[6];
		this.dodgeBonus = this.rawData[7];
		this.upgradeCost = this.rawData[8];
		//【2】、生成tip文本
		this.rawData = null;
		this.tooltip = "";

		this.tooltip = this.tooltip + "【" + this.displayName + "】当前属性：";
		if (this.attackBonus > 0) {
			this.tooltip = this.tooltip + "攻+" + this.attackBonus + "，";
		}
		if (this.defenseBonus > 0) {
			this.tooltip = this.tooltip + "防+" + this.defenseBonus + "，";
		}
		if (this.lifeBonus > 0) {
			this.tooltip = this.tooltip + "命+" + this.lifeBonus + "，";
		}
		if (this.qiBonus > 0) {
			this.tooltip = this.tooltip + "气+" + this.qiBonus + "，";
		}
		if (this.critBonus > 0) {
			this.tooltip = this.tooltip + "暴+" + this.critBonus + "，";
		}
		if (this.dodgeBonus > 0) {
			this.tooltip = this.tooltip + "闪+" + this.dodgeBonus + "，";
		}
		// A requiredLevel of 100 or more counts as the top level. Below that, the text names
		// requiredLevel and upgradeCost, so 20 and 500 give a level-20, 500-money message.
		if (this.requiredLevel < 100)
			this.tooltip = this.tooltip + "提升等级需要人物达到" + this.requiredLevel +
			"级，消耗" + this.upgradeCost + "金钱。";
		else
			this.tooltip = this.tooltip + "达到最高级，无法再提升等级。";
	}

	//加载装备数据
	private void loadData(String path,int index) {
		DataInputStream in = null;
		try {
			byte[] header = new byte[2];
			in = new DataInputStream(this.getClass().getResourceAsStream(path));
			int count = 0;
			// The name is read before the header, so an exception here leaves every decoded stat
			// at zero.
			this.itemName = GraphicsUtil.readStringFromResource("zb_name", index);
			in.readFully(header);
			// header[0] is the row count and header[1] the number of values per row, each value
			// taking two bytes. Every row is read in order, but only the row at index is kept.
			byte[][] temp = new byte[header[0]][header[1] << 1];
			//装入
			for (int i = 0; i < temp.length; i++) {
				in.readFully(temp[i]);
			}

			int[] values = new int[temp[index].length];
			for (int i = 0; i < values.length; i++) {
				// Copying byte to int sign-extends, so stored bytes of 0x80 and above become
				// negative.
				values[i] = temp[index][i];
			}
			//解密
			for (int i = 0; i < values.length; i++) {
				if (i % 2 == 0) { //偶数
					// Each value is a high byte shifted left by seven plus the following low byte,
					// so bytes 2 and 5 decode to 2*128 + 5 = 261.
					this.rawData[count] = values[i] << 7;
				}
				if (i % 2 == 1) { //奇数
					this.rawData[count] = this.rawData[count] + values[i];
					count++;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (Exception ex) {
			}
		}
	}
}
