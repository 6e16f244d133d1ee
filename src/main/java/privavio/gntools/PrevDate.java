/*
 * Prints the date that lies the number of days given in the first argument before now, formatted
 * by GnDate.getYMD.
 */
package privavio.gntools;

/**
*	n日前の日付
*/
public class PrevDate
{
	/**
	*	n日前の日付を取得
	*
	*	@param args 第1パラメータに日数を設定
	*/
	public static void main(String args[])
	{
		long	prevday = Long.parseLong(args[0]);

		long	c = System.currentTimeMillis();
		long	t = c - (prevday * 24 * 60 * 60 * 1000);

		System.out.println(GnDate.getYMD(t));
	}
}
