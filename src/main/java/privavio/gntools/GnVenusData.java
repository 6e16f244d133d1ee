/*
 * Builds one binary record: a 300-character text header, then up to three optional blocks that
 * each hold a variable name and its data. getFormattedData adds up the total size, puts that size
 * into the header from getFormattedHeaderData, and then appends each non-empty block in the order
 * 0, 1, 2. The fields are protected, so their values come from subclasses or from code in the same
 * package.
 */
package privavio.gntools;

/**
*	VENUSのヘッダ部を生成
*	
*	　VENUSファイル仕様（Version2.0）
*	
*/
public class GnVenusData
{
	/**	Version(#VER20固定)		*/
	protected String Version = "";
	/**	Record Length			*/
	protected String RecLen = "";
	/**	Module Type				*/
	protected String MType = "";
	/**	MFG ID					*/
	protected String MFGID = "";
	/**	Lot Serial				*/
	protected String Serial = "";
	/**	Reserved				*/
	protected String Reserved = "";
	/**	Process ID				*/
	protected String ProcID = "";
	/**	Event Code				*/
	protected String EventCode = "";
	/**	Start Date/Time			*/
	protected String StartDate = "";
	/**	End Date/Time			*/
	protected String EndDate = "";
	/**	Pass Fail Code			*/
	protected String PFCode = "";
	/**	Pass Fail Sub Code		*/
	protected String PFSubCode = "";
	/**	HSA Trial Code			*/
	protected String HSATrial = "";
	/**	HDD Trial Code			*/
	protected String HDDTrial = "";
	/**	Part ID					*/
	protected String PartID = "";
	/**	Modification Flag		*/
	protected String PartsFlag = "";
	/**	Line ID					*/
	protected String LineID = "";
	/**	Team ID					*/
	protected String TeamID = "";
	/**	Tester ID				*/
	protected String TesterID = "";
	/**	Chamber ID				*/
	protected String ChamberID = "";
	/**	Cell ID					*/
	protected String CellID = "";
	/**	Job Time				*/
	protected String JobTime = "";
	/**	Tester Type				*/
	protected String TesterType = "";
	/**	PC Program Version		*/
	protected String PCPGMVer = "";
	/**	Tester Program Version	*/
	protected String TesterPGMVer = "";
	/**	Feature Program Version	*/
	protected String FeaturePGMVer = "";
	/**	Feature Table Version	*/
	protected String FeatureTBLVer = "";
	/**	Micro Level Vresion		*/
	protected String MicroLevel = "";
	/**	Top Parts No.			*/
	protected String TopPartsNo = "";
	/**	STWC Erase flag			*/
	protected String STWEraseFlag = "";
	/**	Yield Exp Rate flag		*/
	protected String YieldExpFlag = "";
	/**	Disable of Head Info	*/
	protected String DisableHeadInfo = "";
	/**	Location ID				*/
	protected String LocationID = "";
	/**	Cycle ID				*/
	protected String CycleID = "";
	/**	Disposition				*/
	protected String Disposition = "";
	/**	New Proc ID				*/
	protected String NProcID = "";
	/**	Filler					*/
	protected String Filler = "";
	/**	MultiColumn Def			*/
	protected String MultiColumnDef = "";
	/**	Header Variable Name1	*/
	protected String HeaderVariable0 = "";
	/**	Variable Data1			*/
	protected String Variable0 = "";
	/**	Header Variable Name2	*/
	protected String HeaderVariable1 = "";
	/**	Variable Data2			*/
	protected String Variable1 = "";
	/**	Header Variable Name3	*/
	protected String HeaderVariable2 = "";
	/**	Variable Data3			*/
	protected String Variable2 = "";

	/**
	*	フォーマット済みデータを返す
	*/
	public byte[] getFormattedData()
	{
		// cnt is the next write position in fdata. Each copy step below moves it forward.
		int				cnt = 0;
		byte []			fdata;
		int				len = 0;
		String			lengthBits = null;
		
		// 300 is the combined width of every field written by getFormattedHeaderData.
		len = 300;

		if(Variable0.length() != 0){
			// Each block takes 24 bytes of overhead, 20 for the padded name and 4 for the length,
			// plus one byte per data character. For example, Variable0 = "ABC" gives 300 + 27 =
			// 327.
			len += 24 + Variable0.length();
		}
		if(Variable1.length() != 0){
			len += 24 + Variable1.length();
		}
		if(Variable2.length() != 0){
			len += 24 + Variable2.length();
		}

		fdata = new byte[len];

		// The header carries the full record length, blocks included, not just 300.
		byte[] hdata = getFormattedHeaderData(len).getBytes();

		for(int i=0; i<hdata.length; i++){
			fdata[cnt++] = hdata[i];
		}

		if(Variable0.length() != 0){
			// The name is padded to 20 characters. It is written only when its data is non-empty,
			// so a name with empty data is dropped.
			hdata = GnFormat.setlos(HeaderVariable0, 20, ' ').getBytes();
			for(int i=0; i<hdata.length; i++){
				fdata[cnt++] = hdata[i];
			}

			// The length is padded to a 32-digit binary string and split into four 8-bit groups,
			// with f3 the most significant. For a length of 300, f3 = 0, f2 = 0, f1 = 1 and f0 =
			// 44.
			lengthBits = GnFormat.setios(Long.toBinaryString(Variable0.length()), 32, '0');
			int f3 = Integer.parseInt(lengthBits.substring(0, 8), 2);
			int f2 = Integer.parseInt(lengthBits.substring(8, 16), 2);
			int f1 = Integer.parseInt(lengthBits.substring(16, 24), 2);
			int f0 = Integer.parseInt(lengthBits.substring(24), 2);


			// The length is stored low byte first, so 300 is written as 44, 1, 0, 0.
			fdata[cnt++] = (byte)f0;
			fdata[cnt++] = (byte)f1;
			fdata[cnt++] = (byte)f2;
			fdata[cnt++] = (byte)f3;

			// Exactly length() bytes are copied, matching the size reserved above, on the
			// condition that each character encodes to one byte.
			hdata = Variable0.getBytes();
			for(int i=0; i<Variable0.length(); i++){
				fdata[cnt++] = hdata[i];
			}
		}
		// Variable1 uses the same layout. If Variable0 was empty, this block starts right after
		// the header.
		if(Variable1.length() != 0){
			hdata = GnFormat.setlos(HeaderVariable1, 20, ' ').getBytes();
			for(int i=0; i<hdata.length; i++){
				fdata[cnt++] = hdata[i];
			}

			lengthBits = GnFormat.setios(Long.toBinaryString(Variable1.length()), 32, '0');
			int f3 = Integer.parseInt(lengthBits.substring(0, 8), 2);
			int f2 = Integer.parseInt(lengthBits.substring(8, 16), 2);
			int f1 = Integer.parseInt(lengthBits.substring(16, 24), 2);
			int f0 = Integer.parseInt(lengthBits.substring(24), 2);


			fdata[cnt++] = (byte)f0;
			fdata[cnt++] = (byte)f1;
			fdata[cnt++] = (byte)f2;
			fdata[cnt++] = (byte)f3;

			hdata = Variable1.getBytes();
			for(int i=0; i<Variable1.length(); i++){
				fdata[cnt++] = hdata[i];
			}
		}
		// Variable2 uses the same layout and comes after whichever earlier blocks were written.
		if(Variable2.length() != 0){
			hdata = GnFormat.setlos(HeaderVariable2, 20, ' ').getBytes();
			for(int i=0; i<hdata.length; i++){
				fdata[cnt++] = hdata[i];
			}

			lengthBits = GnFormat.setios(Long.toBinaryString(Variable2.length()), 32, '0');
			int f3 = Integer.parseInt(lengthBits.substring(0, 8), 2);
			int f2 = Integer.parseInt(lengthBits.substring(8, 16), 2);
			int f1 = Integer.parseInt(lengthBits.substring(16, 24), 2);
			int f0 = Integer.parseInt(lengthBits.substring(24), 2);


			fdata[cnt++] = (byte)f0;
			fdata[cnt++] = (byte)f1;
			fdata[cnt++] = (byte)f2;
			fdata[cnt++] = (byte)f3;

			hdata = Variable2.getBytes();
			for(int i=0; i<Variable2.length(); i++){
				fdata[cnt++] = hdata[i];
			}
		}
		// When the header is 300 bytes and the data is single-byte, cnt ends equal to len.
		return fdata;
	}
	/**
	*	フォーマット済みヘッダを返す
	*/
	public String getFormattedHeaderData()
	{
		// 300 is the record length when there are no variable blocks.
		return getFormattedHeaderData(300);
	}
	/**
	*	フォーマット済みヘッダを返す
	*/
	public String getFormattedHeaderData(int len)
	{
		// The widths add up to exactly 300 characters, with "#VER20" and the 8-digit length first.
		// CellID and the length are padded with '0' through setios. Every other field is padded
		// with spaces through setlos.
		return (
			(new StringBuffer("#VER20"))
				.append(GnFormat.setios(len, 8, '0'))
				.append(GnFormat.setlos(MType, 4, ' '))
				.append(GnFormat.setlos(MFGID, 10, ' '))
				.append(GnFormat.setlos(Serial, 12, ' '))
				.append(GnFormat.setlos(Reserved, 8, ' '))
				.append(GnFormat.setlos(ProcID, 4, ' '))
				.append(GnFormat.setlos(EventCode, 4, ' '))
				.append(GnFormat.setlos(StartDate, 14, ' '))
				.append(GnFormat.setlos(EndDate, 14, ' '))
				.append(GnFormat.setlos(PFCode, 4, ' '))
				.append(GnFormat.setlos(PFSubCode, 8, ' '))
				.append(GnFormat.setlos(HSATrial, 4, ' '))
				.append(GnFormat.setlos(HDDTrial, 4, ' '))
				.append(GnFormat.setlos(PartID, 20, ' '))
				.append(GnFormat.setlos(PartsFlag, 7, ' '))
				.append(GnFormat.setlos(LineID, 2, ' '))
				.append(GnFormat.setlos(TeamID, 2, ' '))
				.append(GnFormat.setlos(TesterID, 4, ' '))
				.append(GnFormat.setlos(ChamberID, 2, ' '))
				.append(GnFormat.setios(CellID, 6, '0'))
				.append(GnFormat.setlos(JobTime, 4, ' '))
				.append(GnFormat.setlos(TesterType, 4, ' '))
				.append(GnFormat.setlos(PCPGMVer, 8, ' '))
				.append(GnFormat.setlos(TesterPGMVer, 8, ' '))
				.append(GnFormat.setlos(FeaturePGMVer, 8, ' '))
				.append(GnFormat.setlos(FeatureTBLVer, 4, ' '))
				.append(GnFormat.setlos(MicroLevel, 12, ' '))
				.append(GnFormat.setlos(TopPartsNo, 12, ' '))
				.append(GnFormat.setlos(STWEraseFlag, 1, ' '))
				.append(GnFormat.setlos(YieldExpFlag, 1, ' '))
				.append(GnFormat.setlos(DisableHeadInfo, 8, ' '))
				.append(GnFormat.setlos(LocationID, 4, ' '))
				.append(GnFormat.setlos(CycleID, 4, ' '))
				.append(GnFormat.setlos(Disposition, 2, ' '))
				.append(GnFormat.setlos(NProcID, 4, ' '))
				.append(GnFormat.setlos(Filler, 19, ' '))
				.append(GnFormat.setlos(MultiColumnDef, 50, ' '))
		).toString();
	}
}
