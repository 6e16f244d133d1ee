package privavio.gntools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

/*
 *	Parameters from the specified URL
 */
public class GnParamURL extends GnInitFileReader {

	/*
	 *	Defines parameter from the given URL
	 *	<P>
	 *	If it succeeds then return 0<BR>
	 *	If it fail then return minus number<BR>
	 *	Error code:<BR>
	 *	-1: MalformedURL Exception<BR>
	 *	-2: IO Error<BR>
	 *	-3: Parameter read error<BR>
	 */
	public int readFile(String fileName){
		// fileName must be a full URL with a protocol, otherwise -1 is returned. An unreachable
		// source returns -2, and a readParam failure returns -3.
		int returnCode = 0;
		try{
			URL           url = new URL(fileName);
			BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()));
			// readParam's own -1 and -2 both become -3. Entries read before the failing line
			// remain in the table.
			if((returnCode = super.readParam(br)) != 0)returnCode = -3;
			br.close();
		}
		catch(MalformedURLException mue){
			returnCode = -1;
		}
		catch(IOException ie){
			returnCode = -2;
		}
		return returnCode;
	}

	/*
	 *	Defines parameter from the given URL
	 *	<P>
	 *	If it succeeds then return 0<BR>
	 *	If it fail then return minus number<BR>
	 *	Error code:<BR>
	 *	-1: MalformedURL Exception<BR>
	 *	-2: IO Error<BR>
	 *	-3: Parameter read error<BR>
	 */
	public int readFile(String fileName, String stationID){
		// Same codes as readFile(String). Only the common section and the section matching
		// stationID are stored.
		int returnCode = 0;
		try{
			URL           url = new URL(fileName);
			BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()));
			if((returnCode = super.readParam(br, stationID)) != 0)returnCode = -3;
			br.close();
		}
		catch(MalformedURLException mue){
			returnCode = -1;
		}
		catch(IOException ie){
			returnCode = -2;
		}
		return returnCode;
	}

}
