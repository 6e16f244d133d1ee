package privavio.gntools;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/*
 *	Initial file reader
 */
public class GnInitFileReader {

	/*
 	 *	Initialized table data structure
 	 */
	Hashtable H_Param;

	/*
	 *	Constructor
	 */
	public GnInitFileReader() {
		H_Param = new Hashtable();
	}

	/*
	 *	Table data list
	 */
	public Enumeration getKeys(){
		return H_Param.keys();
	}

	/*
	 *	Gets a parameter from initialized table
	 */
	public String getParam(String label){
		return (String) H_Param.get(label);
	}

	/*
	 *	Defines a parameter as an initialized table from a given reader.<BR>
	 *	invoke this method after creation of this class to make parameter's table. 
	 */
	public int readParam(BufferedReader fin){
		// Cleared first, so each read replaces the whole table.
		H_Param.clear();
		String buff;
		try{
			while((buff = fin.readLine()) != null){
				if(buff.length() == 0)continue;
				if(buff.charAt(0) == 26)continue;
				if(buff.charAt(0) == '#')continue;
				if(buff.charAt(0) == '*')continue;
				if(buff.charAt(0) == ' ')continue;
				// Lines that do not start with a letter or digit are skipped.
				if(!Character.isLetterOrDigit(buff.charAt(0)))continue;
				try{
					// Splitting on '=' cuts a value at its next '=': "a=b=c" stores a as "b". A
					// line with no value aborts the read with -1 and keeps the entries read so
					// far. A repeated name keeps the later value.
					StringTokenizer st = new StringTokenizer(buff,"\n\0=");
					String paraName  = st.nextToken();
					String paraValue = st.nextToken();
					H_Param.put(paraName.trim(),paraValue.trim());
				}
				catch(Exception e){
					System.out.println(e.toString());
					return -1;
				}
			}
		}
		catch(Exception e){
			System.out.println(e.toString());
			return -2;
		}
		return 0;
	}

	/*
	 *	Defines a parameter as an initialized table from a given reader.<BR>
	 *	Specify the StationID
	 */
	public int readParam(BufferedReader fin, String stationID){
		H_Param.clear();
		String buff;
		// 1 means lines are stored. It starts at 0, so lines before any section marker are
		// ignored.
		int mode = 0;
		try{
			while((buff = fin.readLine()) != null){
				// Markers count only when they do not start the line, because indexOf must be
				// greater than 0. The station must match exactly after the text following the
				// first '=' is trimmed.
				if(buff.indexOf("StationID") > 0){
					if(buff.indexOf("=") > 0){
						buff = buff.substring(buff.indexOf("=")+1);
						if(buff.trim().compareTo(stationID) == 0){
							mode = 1;
						}
						else{
							mode = 0;
						}
					}
					// Marker lines are never stored, even when they lack an '='.
					continue;
				}

				// checked first, since "EndCommonSection" also contains "CommonSection"
				if(buff.indexOf("EndCommonSection") > 0){
					mode = 0;
					continue;
				}

				if(buff.indexOf("CommonSection") > 0){
					mode = 1;
					continue;
				}

				if(buff.length() == 0)continue;
				if(buff.charAt(0) == 26)continue;
				if(buff.charAt(0) == '#')continue;
				if(buff.charAt(0) == '*')continue;
				if(buff.charAt(0) == ' ')continue;
				if(!Character.isLetterOrDigit(buff.charAt(0)))continue;
				if(mode ==1){
					try{
						StringTokenizer st = new StringTokenizer(buff,"\n\0=");
						String paraName  = st.nextToken();
						String paraValue = st.nextToken();
						H_Param.put(paraName.trim(),paraValue.trim());
					}
					catch(Exception e){
						System.out.println(e.toString());
						return -1;
					}
				}
			}
		}
		catch(Exception e){
			System.out.println(e.toString());
			return -2;
		}
		return 0;
	}

	/*
	 *	Saves a file by given file name
	 */
	public int saveFile(String fName){
		PrintWriter writeFile = null;
		FileOutputStream os  = null;
		try{
			os = new FileOutputStream(fName);
			writeFile = new PrintWriter(os);
		}
		catch(Exception e){
			System.out.println("GnInitFileReader::saveFile  File open error.");
			return 1;
		}

		String key;
		String value;

		// Entries are written in hash order, not the order they were read. Comments and section
		// markers are not kept. Returns 1, 2 or 3 for open, write and close errors.
		Enumeration enu = H_Param.keys();
		while(enu.hasMoreElements()){
			key   = (String) enu.nextElement();
			value = (String) H_Param.get(key);
			try{
				writeFile.println(key+"="+value);
			}
			catch(Exception e){
				System.out.println("GnInitFileReader::saveFile  File write error.");
				return 2;
			}
		}

		try{
			writeFile.close();
			os.close();
		}
		catch(Exception e){
			System.out.println("GnInitFileReader::saveFile  File close error.");
			return 3;
		}
		return 0;
	}

	/*
	 *	Adds a new parameter to initialized table.<BR>
	 *	If the label already exists then its value is replaced.
	 */
	public void updateParam(String key, String value){
		// Trimmed like readParam, so later lookups by trimmed names match.
		H_Param.put(key.trim(),value.trim());
	}

}
