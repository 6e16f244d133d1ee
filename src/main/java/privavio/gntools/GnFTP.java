package privavio.gntools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketException;

import sun.net.TelnetInputStream;
import sun.net.TelnetOutputStream;
import sun.net.ftp.FtpClient;
import sun.net.ftp.FtpProtocolException;

/*
 *	Ftp stub class
 */
public class GnFTP extends Thread {
	/**
	 * Replaced on every connect, which closes the one held before; all other methods act on
	 * whichever connection this currently holds.
	 */
	FtpClient client;

	/**
	 * Set to the current time in milliseconds just before each upload opens its data stream.
	 */
	long blackOut = 0;

	
	/**
	 * Connects at once. A failure is printed and then rethrown to the caller.
	 */
	public GnFTP(String host) throws IOException {
		try{
			client = new FtpClient(host);
		}
		catch(IOException ie){
			System.out.println(ie.toString());
			throw ie;
		}
	}

	public int cd(String path){
		try{
			client.cd(path);
			return 0;
		}
		catch(IOException ie){
			System.out.println(ie.toString());
			return -1;
		}
	}

	public int connect(String host){
		try{
			disconnect();
			client = new FtpClient(host);
			return 0;
		}
		catch(IOException ie){
			System.out.println(ie.toString());
			return -1;
		}
	}

	/**
	 * Deletes a file on the local disk, not on the server; -1 when it could not be deleted.
	 */
	public int deleteFile(String targetDir, String fn){
		try{
			return (new File(targetDir,fn)).delete() ? 0 : -1;
		}
		catch(Exception e){
			return -1;
		}
	}

	public void disconnect(){
		try{
			client.closeServer();
		}
		catch(Exception e){}
	}

	public int get(String src){
		return get(src, src);
	}

	/**
	 * Copies the remote file byte by byte into tgt, overwriting it. Returns 0 on success, -2 on a
	 * socket error and -1 on any other IO error. Both streams are closed in every case.
	 */
	public int get(String src, String tgt){
		TelnetInputStream ti = null;
		FileOutputStream fo = null;
		int c;
		
		try{
			ti = client.get(src);
			fo = new FileOutputStream(tgt);
			for(c=ti.read(); c!=-1; c=ti.read()){
				fo.write(c);
			}
			fo.close();
			return 0;
		}
		catch(SocketException se){
			System.out.println(se.toString());
			return -2;
		}
		catch(IOException ie){
			System.out.println(ie.toString());
			return -1;
		}
		finally{
			try{
				if(ti != null) ti.close();
				if(fo != null) fo.close();
			}
			catch(IOException ie){}
		}
	}

	public int login(String usr, String passwd){
    	try{
			// The literal text "null" means log in with a null password.
			if(passwd.compareTo("null") == 0){
				client.login(usr, null);
    		}
			else{
				client.login(usr, passwd);
    		}
    		return 0;
    	}
    	catch(IOException ie){
			System.out.println(ie.toString());
			return -1;
    	}
	}

	/**
	 * Test loop that reconnects on every pass, because disconnect closes the server connection
	 * each time.
	 */
	public static void main(String arg[]){
		GnFTP ftp = null;
		try{
			ftp = new GnFTP("ftp.example");
			ftp.start();
		}
		catch(Exception e){
			System.out.println(e.toString());
			return;
		}

		while(true){
			ftp.connect("ftp.example");

			ftp.login("ftpuser","PASSWORD");

			ftp.cd("/home/ftpuser/WWW/frontpage");

			ftp.setBinary();
			int rc;
			System.out.println("Sending.....");
			rc = ftp.put("vfail.gif");
			ftp.disconnect();

			System.out.println(rc);
		}
	}

	public int put(String src){
		return put(src, src);
	}

	/**
	 * Returns 0 on success, -2 when opening the remote file fails with a protocol error, -1 on any
	 * other IO error, and -3 on any other exception.
	 */
	public int put(String src, String tgt){
		TelnetOutputStream to = null;
		FileInputStream fi = null;
		int c;

		try{
			try{
				blackOut = System.currentTimeMillis();
				to = client.put(tgt);
    		}
    		catch(FtpProtocolException fe){
    			System.out.println(fe.toString());
    			try{
    				if(to != null) to.close();
    				disconnect();
    				return -2;
    			}
    			catch(Exception e){
    				return -2;
    			}
    		}
    		catch(IOException ie){
    			System.out.println(ie.toString());
    			return -1;
    		}
			fi = new FileInputStream(src);
			for(c=fi.read(); c!=-1; c=fi.read()){
				to.write(c);
			}
			fi.close();
			to.close();
			return 0;
		}
		catch(IOException oe){
			System.out.println(oe.toString());
			try{
				if(fi != null) fi.close();
				to.close();
    			return -1;
			}
			catch(Exception e){
    			return -1;
			}
		}
		catch(Exception e){
			System.out.println(e.toString());
			try{
				to.close();
				disconnect();
    			return -3;
			}
			catch(Exception ee){
    			return -3;
			}
		}
	}

	public int setBinary(){
		try{
			// Binary mode sends files such as images byte for byte.
			client.binary();
			return 0;
		}
		catch(IOException ie){
			System.out.println(ie.toString());
			return -1;
		}
	}

}
