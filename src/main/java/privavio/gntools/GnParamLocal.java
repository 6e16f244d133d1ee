package privavio.gntools;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

/*
 *	Parameters from local file
 */
public class GnParamLocal extends GnInitFileReader {

	/*
	 *	Sets parameter from local file
	 *	<P>
	 *	If it succeeds then returns 0<BR>
	 *	If it fails then returns minus number<BR>
	 *	Error code:<BR>
	 *	-1: File open error<BR>
	 *	-2: IO Error<BR>
	 *	-3: Parameter read error<BR>
	 */
	public int readFile(String fileName){
		// Returns 0 on success, -1 if the file is not found, -2 on another IO error, and -3 when
		// readParam fails.
		int returnCode = 0;
		try{
			FileInputStream  fi = new FileInputStream(fileName);
			BufferedReader   bi = new BufferedReader(new InputStreamReader(fi));
			// readParam's own -1 and -2 both become -3. The table may keep entries read before the
			// failing line.
			if((returnCode = super.readParam(bi)) != 0)returnCode = -3;
			bi.close();
			fi.close();
		}
		catch(FileNotFoundException fne){
			returnCode = -1;
		}
		catch(IOException ie){
			returnCode = -2;
		}
		return returnCode;
	}

	/*
	 *	Sets parameter from local file
	 *	<P>
	 *	If it succeeds then returns 0<BR>
	 *	If it fails then returns minus number<BR>
	 *	Error code:<BR>
	 *	-1: File open error<BR>
	 *	-2: IO Error<BR>
	 *	-3: Parameter read error<BR>
	 */
	public int readFile(String fileName, String stationID){
		// Same codes as readFile(String). Only the common section and the section matching
		// stationID are stored.
		int returnCode = 0;
		try{
			FileInputStream  fi = new FileInputStream(fileName);
			BufferedReader   bi = new BufferedReader(new InputStreamReader(fi));
			if((returnCode = super.readParam(bi, stationID)) != 0)returnCode = -3;
			bi.close();
			fi.close();
		}
		catch(FileNotFoundException fne){
			returnCode = -1;
		}
		catch(IOException ie){
			returnCode = -2;
		}
		return returnCode;
	}

}
