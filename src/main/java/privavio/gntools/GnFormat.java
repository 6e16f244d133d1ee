package privavio.gntools;

/*
 *	Format class
 */
public class GnFormat {

	/*
	 *	I/Oストリームに出力するフォーマット形式を設定します。

	 *	@param		 int
	 *    			Length
	 *				出力フォーマットの領域数を設定します。
	 *				設定した領域に満たない場合には左側がfiller文字で埋められます。
	 *				設定した領域から溢れる場合には切り捨てられます。
	 */
	public static final String setios(int number, int length, char filler){
		String result = "";
		String ss = "";

		// For example, setios(42, 5, '0') gives "00042" and setios(12345, 3, ' ') gives "123". A
		// minus sign counts toward the length, so -5 with length 4 gives "00-5".
		java.lang.String numS = Integer.toString(number);
		int numL = numS.length();

		int fillerL = length - numL;
		if(fillerL < 0) return numS.substring(0,length);
		for(int i=1; i<=fillerL; i++)ss += filler;
		result = ss+numS;
		return result;
	}

	/*
	 *	I/Oストリームに出力するフォーマット形式を設定します。

	 *	@param		 String
	 *    			Length
	 *				出力フォーマットの領域数を設定します。
	 *				設定した領域に満たない場合には左側がfiller文字で埋められます。
	 *				設定した領域から溢れる場合には切り捨てられます。
	 */
	public static final String setios(String num, int length, char filler){
		String result = "";
		String ss     = "";

		// A longer string keeps its leftmost characters: setios("abcdef", 3, ' ') gives "abc".
		int fillerL = length - num.length();
		if(fillerL < 0) return num.substring(0,length);
		for(int i=1; i<=fillerL; i++)ss += filler;
		result = ss+num;
		return result;
	}

	/*
	 *	I/Oストリームに出力するフォーマット形式を設定します。

	 *	@param		 String
	 *    			Length
	 *				出力フォーマットの領域数を設定します。
	 *				設定した領域に満たない場合には右側がfiller文字で埋められます。
	 *				設定した領域から溢れる場合には切り捨てられます。
	 */
	public static final String setlos(String num, int length, char filler){
		String result = "";
		String ss = "";

		// For example, setlos("ab", 4, '*') gives "ab**".
		int fillerL = length - num.length();
		if(fillerL < 0) return num.substring(0,length);
		for(int i=1; i<=fillerL; i++)ss += filler;
		result = num + ss;
		return result;
	}

	/*
	 *	文字列のterm以降を切り捨て、その直前の空白を削除します

	 *	@return String
	 */
	public final static String trim(String buffer, String term){
		int termIndex, index;

		String trimmed = "";
		// Only the first occurrence of term counts. trim("abc  ;x", ";") gives "abc". If term is
		// absent, buffer is returned unchanged. Only spaces are removed, not tabs.
		termIndex = buffer.indexOf(term);
		if(termIndex != -1){
			index = termIndex - 1;
			while(index >= 0 && buffer.charAt(index) == ' '){
				index--;
			}
			trimmed = buffer.substring(0, index + 1);
			return trimmed;
		}
		return buffer;
	}

}
