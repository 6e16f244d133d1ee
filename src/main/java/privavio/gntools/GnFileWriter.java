package privavio.gntools;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/*
 *	Base class of file writer
 *	<P>These codes must be the same of GnFileReader
 */
public class GnFileWriter {

	protected FileOutputStream os = null;
	protected PrintWriter writer = null;

	/*
	 *	Closes the file associated with this writer
	 */
	protected void closeFile(){
		// The writer is flushed before the stream is closed so that buffered text reaches the
		// file.
		if(writer != null){
			try{
				writer.flush();
				os.close();
				writer.close();
			}
			catch(Exception e){}
		}
		else{
			os = null;
			writer = null;
		}
	}

	/*
	 *	Opens the file associated with this writer by default<BR>
	 *	Overwrites former file
	 *	@param filename name of the file to open
	 */
	protected PrintWriter openFile(String filename) throws IOException {

		// false makes the new file replace any existing one.
		if(os == null){
			os = new FileOutputStream(filename,false);
			writer = new PrintWriter(os);
		}
		else{
			// Pending text is flushed to the old file before it is replaced. Close errors are
			// ignored.
			try{
				writer.flush();
				writer.close();
				os.close();
			}
			catch(Exception e){}
			os = new FileOutputStream(filename,false);
			writer = new PrintWriter(os);
		}

		return writer;
	}

	/*
	 *	Opens the file associated with this writer
	 *	@param filename name of the file to open
	 *	@param append <B>true</B>  will append a new string<BR>
	 *				<B>false</B> overwrites former file
	 */
	protected PrintWriter openFile(String filename, boolean append) throws IOException {

		// With append true, new text is added after the file's existing content.
		if(os == null){
			os = new FileOutputStream(filename,append);
			writer = new PrintWriter(os);
		}
		else{
			try{
				writer.flush();
				writer.close();
				os.close();
			}
			catch(Exception e){}
			os = new FileOutputStream(filename,append);
			writer = new PrintWriter(os);
		}

		return writer;
	}
}
