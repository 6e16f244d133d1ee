package privavio.gntools;

import java.io.File;

/*
 *	FTP send
 *	<P>Usage:<BR>
 *	<BLOCKQUOTE><PRE>
 * 	GnFtpSend g = new GnFtpSend(<B>hostname</B>,<B>userid</B>,<B>password</B>,<B>targetdir</B>,<B>sourcedir</B>);
 *  // hostname: host name
 *  // userid:   user id 
 *  // password: password
 *  // targetdir:  ftp target directory
 *  // sourcedir: source directory
 *  // ex.  GnFtpSend("hostname","anonymous","null","targetdir","d:\\file\\sourcedir");
 *	// null means password is null
 *	// files in d:\\file\\sourcedir are deleted once they are sent
 * 
 * 	String s = g.getMessage();
 *	// s: send log
 *	// s.equals("")  Normal
 *	// s.equals(ftp_error)     Abnormal
 *  // ftp_error = "FTP Connection Error" | "FTP UserID/Password Error" | "FTP CD command Error" | "FTP bin command Error" | "FTP send error"
 *	</PRE></BLOCKQUOTE>
 */
public class GnFtpSend extends Thread {
	/**
	 * The constructor starts the thread at once. message stays "" until run sets an error, so an
	 * empty value read early may mean the upload is still running.
	 */
	private GnFTP ftp;
	private String host;
	private String user;
	private String pw;
	private String target;
	private String source;
	private String separator;
	private volatile String message;

	/*
	 *	Constructor
	 *	<P>invoke FTP client
	 */
	public GnFtpSend(String hostname, String userid, String passwd, String targetdir, String sourcedir){
		host = hostname;
		message = "";
		user = userid;
		pw = passwd;
		target = targetdir;
		source = sourcedir;
		// Used only to build local source paths. Remote names are sent without it.
		separator = System.getProperty("file.separator");
		start();
	}

	public String getMessage(){return message;}

	/*
	 * test thread
	 */
	public static void main(String args[]){
		int cnt = 0;
		while(true){
			// A new sender starts every second, so uploads from earlier passes may still be
			// running.
			GnFtpSend g = new GnFtpSend("ftphost.example", "webuser", "PASSWORD", "/home/webuser/test", "d:\\webtest\\clientlog");
			try {
				sleep(1000);
				System.out.println("Count="+cnt);
				cnt++;
			}
			catch(Exception e){
				System.out.println(e.toString());
			}
			System.out.println("Message="+g.getMessage());
		}
	}

	/*
	 * invoke FTP client
	 */
	public void run(){
		int rc = 0;
		try{
			ftp = new GnFTP(host);
		}
		catch(Exception e){
			message = "FTP Connection Error";
			rc = -1;
		}

		if(rc==0){
			if(ftp.login(user, pw)!=0){
				message = "FTP UserID/Password Error";
			}
			else if(ftp.cd(target)!=0){
				message = "FTP CD command Error";
			}
			else if(ftp.setBinary()==0){
				String files[] = new File(source).list();
				if(files == null){
					message = "FTP send error";
					files = new String[0];
				}
				for(int i=0;i<files.length;i++){
					// Each file keeps its plain name on the server and is deleted locally only
					// after put returns 0. The first failure ends the loop, and the remaining
					// files stay in source.
					if(ftp.put(source+separator+files[i], files[i])!=0){
						message = "FTP send error";
						break;
					}
					ftp.deleteFile(source,files[i]);
				}
			}
			else{
				message = "FTP bin command Error";
			}
			// Reached on every path after a successful connection.
			ftp.disconnect();
		}

		stop();
	}

	void setMessage(String m){message = m;}
}
