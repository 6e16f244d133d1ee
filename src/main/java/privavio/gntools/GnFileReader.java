package privavio.gntools;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/*
 *	Base class of file reader
 *	<P>These codes must be the same of GnFileWriter
 */
public class GnFileReader {

	protected FileInputStream fin = null;
	protected BufferedReader din = null;

	/*
	 *	Closes the file associated with this reader
	 */
	protected void closeFile(){
		// Only din is tested, because both streams are opened together. The closed streams stay in
		// the fields afterwards.
		if(din != null){
			try{
				din.close();
				fin.close();
			}
			catch(Exception e){}
		}
		else{
			fin = null;
			din = null;
		}
	}

	/*
	 *	Opens the file associated with this reader by given name
	 *	@param input name of the file to open
	 *	@return BufferedReader on the file associated with this reader
	 */
	protected BufferedReader openFile(String input) throws IOException {
		// A file that is already open is closed first, so one reader holds at most one file. Close
		// errors are ignored.
		if(fin == null){
			fin = new FileInputStream(input);
			din = new BufferedReader(new InputStreamReader(fin));
		}
		else{
			try{
				din.close();
				fin.close();
			}
			catch(Exception e){}
			fin = new FileInputStream(input);
			din = new BufferedReader(new InputStreamReader(fin));
		}
		return din;
	}

}
