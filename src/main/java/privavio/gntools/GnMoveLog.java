/*
 * Moves log files older than yesterday from one directory to another by renaming them. A file
 * qualifies when its text after the first dot is "log" and its first eight characters sort before
 * the string GnDate.getYMD gives for 24 hours ago.
 */
package privavio.gntools;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/*
 *	Log操作ユーティリティ<BR>
 *	「昨日」より前のlogを指定したディレクトリに移動させます<BR>
 * 	<PRE>
	Usage:	GnMoveLog(source, target)	
			source: logのディレクトリ
			target: logの移動先ディレクトリ
	// ex. GnMoveLog("d:\\webtest\\log", "d:\\webtest\\logsave")
	</PRE>
 */
////////////////////////////////////////////////////////////////////
//  操作ログの移動
public class GnMoveLog{

	/*
	 *	Constructor
	 *	<P>moves the old log files from source to target
	 */
	public GnMoveLog(String source, String target){
		// 24*60*60*1000 is 86,400,000 ms, which fits in an int.
		String yesterday = GnDate.getYMD(System.currentTimeMillis() - 24*60*60*1000);
		java.lang.String sep = System.getProperty("file.separator");
		Vector moveFiles = new Vector();
		String files[] = (new File(source)).list();
		if(files == null){
			System.out.println("Cannot read directory " + source);
			return;
		}
		for(int i=0; i<files.length; i++){
			String fn = files[i];
			// The extension is all the text after the first dot, so "x.log" matches but "x.y.log"
			// gives "y.log" and does not.
			if((fn.substring(fn.indexOf('.')+1)).compareTo("log")==0){
				// The comparison is strict, so a file whose prefix equals yesterday's string
				// stays.
				if(yesterday.compareTo(fn.substring(0,8))>0){
					moveFiles.addElement(fn);
				}
			}
		}
		Enumeration e = moveFiles.elements();
		while(e.hasMoreElements()){
			String name = (String) e.nextElement();
			// A failed rename is only reported; the loop goes on with the next file.
			if(!new File(source+sep+name).renameTo(new File(target+sep+name)))
				System.out.println("Cannot move " + name + " to " + target);
		}
	}

	public static void main(String args[]){
		if(args.length < 2){
			System.out.println("Usage: java GnMoveLog destination_directory target_directory");
			return;
		}
		new GnMoveLog(args[0], args[1]);
	}
}
