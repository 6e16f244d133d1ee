/*
 * Lists the names under the path given to FileList and returns them in ascending String order. The
 * sorted names are stored in the inherited vector.
 */
package privavio.gntools;

import java.io.IOException;
import java.util.Enumeration;

/**
*	ソートされたファイルリストを構造化
*/
public class SortedFileList extends FileList
{
	/**
	*	コンストラクタ
	*/
	public SortedFileList(String path)
	{
		super(path);
	}
	/**
	*	ファイル数を取得
	*
	*	@return ファイル数
	*/
	public int getFileNumber()
	{
		// Counts whatever v_filename holds, which each call to getFiles replaces.
		return v_filename.size();
	}
	/**
	*	ファイル名を取得 (delete,renameされたファイルは含まない)
	*
	*	@return (列挙された)ファイルリスト
	*/
	public Enumeration getFiles() throws IOException
	{
		//　ファイル収集
		String f[] = listNames();

		// Insertion sort: each name moves left while its left neighbour is larger. For example,
		// [b, c, a] becomes [b, a, c] and then [a, b, c].
		for(int i=0; i<f.length-1; i++) {
			int j = i;
			while(f[j].compareTo(f[j+1]) > 0) {
				//　スワップ
				String temp = f[j];
				f[j] = f[j+1];
				f[j+1] = temp;
				//　チェック位置を上位レベルへ移動
				j--;
				//　最上位チェック済みはチェック抜け
				if(j == -1) break;
			}

		}
		//　ベクタへ入れる
		v_filename.removeAllElements();
		for(int i=0; i<f.length; i++) {
			v_filename.addElement(f[i]);
		}

		return v_filename.elements();
	}
}
