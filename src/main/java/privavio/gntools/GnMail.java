/*
 * Builds and sends one multipart mail through JavaMail. init makes a Session bound to the given
 * SMTP host and parses the sender. setAddress parses the recipients. addAttachment and addMessage
 * append body parts to the shared multiParts list. sendMessage puts those parts into one
 * MimeMultipart, sends it, and empties the list once the send succeeds. init and setAddress must
 * run before sendMessage, since it reads session, from and address. Every failure returns false
 * and leaves its text in error_message, which getErrorMessage hands back.
 */
package privavio.gntools;

import java.io.File;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/*
 *	Mail send class
 *	<P>
 *	Usage:<BR>
 *	<BLOCKQUOTE><PRE>
 *	GnMail g = new GnMail();
 *	g.init(mailserver,from);
 *	g.setAddress(addressList)
 *	g.addAttachment(filename);
 *	g.addAttachment(filename);
 *	g.addMessage("Message 1");
 *	g.addMessage("Message 2");
 *	g.sendMessage(subject);
 *	</PRE></BLOCKQUOTE>
 */
public class GnMail {

	/*
	 * debug mode = true
	 */
	protected boolean debug = false;

	/*
	 * SMTP session
	 */
	protected Session session;

	/*
	 * Message
	 */
	protected String error_message = "";

	/*
	 * address list
	 */
	protected InternetAddress   address[];

	/*
	 * From
	 */
	protected InternetAddress   from;

	/*
	 * Mail Contents List
	 */
	protected Vector            multiParts = new Vector();


	/*
	 * Constructor
	 */
	public GnMail(){
	}

	/*
	 * addAttachment
	 */
	public boolean addAttachment(String fileName){
		try{
			DataHandler  dataHandler;
			MimeBodyPart multpart;
			File file = new File(fileName);
			FileDataSource fileData = new FileDataSource(file);
			dataHandler = new DataHandler(fileData);
			multpart = new MimeBodyPart();
			multpart.setDataHandler(dataHandler);
			// The attachment is named after the file without its directory part, so
			// d:\tmp\mail.jar arrives as mail.jar.
			multpart.setFileName(fileData.getName());

			// The part is appended only after all setters succeed, so a failed call adds nothing
			// to the list.
			multiParts.addElement(multpart);
		}
		catch(Exception e){
			error_message = "GnMail::addAttachment() " + e.toString();
			return false;
		}
		return true;
	}

	/*
	 * addMessage
	 * @param String content
	 */
	public boolean addMessage(String content){
		try{
			MimeBodyPart messageBody = new MimeBodyPart();
			// Each call adds a separate text/plain part, so two calls give two text parts in the
			// order they were made.
			messageBody.setContent(content,"text/plain");
			multiParts.addElement(messageBody);
		}
		catch(Exception e){
			error_message = "GnMail::addMessage " + e.toString();
			return false;
		}
		return true;
	}

	/*
	 * clearAllContents
	 */
	public void clearAllContents(){
		// Resets the error text as well as the parts, so after a successful send getErrorMessage
		// returns "".
		error_message = "";
		multiParts.removeAllElements();
	}

	/*
	 * getErrorMessage
	 */
	public String getErrorMessage(){
		return error_message;
	}

	/*
	 * initialize
	 */
	public boolean init(String mailServer, String fromAddress){
		try{
			Properties props = new Properties();
			props.put("mail.smtp.host", mailServer);
			// A session of its own, so that each init uses the server it is given.
			session = Session.getInstance(props, null);
			session.setDebug(debug);
			from = new InternetAddress(fromAddress);
		}
		catch(Exception e){
			error_message = e.toString();
			return false;
		}
		return true;
	}

	public static void main(String args[]){
		GnMail g = new GnMail();
		g.init("mailserver.example","user@mailserver.example");
		if(!g.setAddress(new String[] {"user@mailserver.example"})){
			System.out.println(g.getErrorMessage());
		}
		g.addAttachment("d:\\tmp\\mail.jar");
		// Attaching the same file twice gives two separate parts.
		g.addAttachment("d:\\tmp\\mail.jar");
		g.addMessage("Message 1");
		if(!g.addMessage("Message 2")){
			System.out.println(g.getErrorMessage());
		}
		if(!g.sendMessage("Tria2")){
			System.out.println(g.getErrorMessage());
		}
	}

	/*
	 * sendMessage
	 */
	public boolean sendMessage(String title){
		try{
			Message  message = new MimeMessage(session);
			message.setFrom(from);
			// An empty list from setAddress(new String[0]) stops here, before anything is sent.
			if(address.length == 0){
				error_message = "No destination address has been set.";
				return false;
			}
			message.setRecipients(Message.RecipientType.TO, address);
			message.setSubject(title);

			Multipart multPart = new MimeMultipart();
			Enumeration enu = multiParts.elements();
			// Parts are added in insertion order, with attachments and texts interleaved as they
			// were added.
			while(enu.hasMoreElements()){
				MimeBodyPart buffer = (MimeBodyPart) enu.nextElement();
				multPart.addBodyPart(buffer);
			}

			message.setContent(multPart);
			Transport.send(message);
			// Runs only after Transport.send returns, so a failed send keeps the parts for another
			// try; from and address stay set either way.
			clearAllContents();
		}
		catch(Exception e){
			error_message = e.toString();
			return false;
		}
		return true;
	}

	/*
	 * setAddress
	 */
	public boolean setAddress(String addresses[]){
		try{
			// Replaces the previous recipient array even when a later address fails to parse.
			address = new InternetAddress[addresses.length];
			for (int i=0; i < addresses.length; i++) {
				address[i] = new InternetAddress(addresses[i]);
			}
		}
		catch(AddressException e){
			error_message = e.toString();
			return false;
		}
		return true;
	}
}
