/*
 * Reads terminator-delimited frames of bytes from a serial port through javax.comm and hands each
 * complete frame to registered listeners as a BCDEvent. The constructor finds the named serial
 * port, opens it, gets its input stream, sets a receive timeout, registers this object for port
 * events and then sets the line parameters; a failure in any of these steps closes the port and
 * throws a GnSerialPortException. serialEvent passes data-available events to processData, which
 * collects bytes until the terminator arrives, notifies every listener and starts a fresh frame.
 * Bytes read after a terminator wait in rest for a further processData call.
 */
package privavio.gntools;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.TooManyListenersException;
import java.util.Vector;

import javax.comm.CommPortIdentifier;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;

public class GnBCDReader implements SerialPortEventListener {


    /**
     * Static, so shared by all instances; after the search loop it holds the matching identifier
     * or the last one examined.
     */
    static CommPortIdentifier portId;
    static Enumeration portList;

    /**
     * Static settings shared by all instances: each constructor overwrites port and the mapped
     * databit, stopbit and parity values.
     */
    public static String port;
    public static int    baud;
    public static int    databit;
    public static int    stopbit;
    public static int    parity;
    /**
     * Byte that ends a frame; 13 is carriage return, and setTerminator can change it.
     */
    protected  byte   terminator=13;

    InputStream inputStream;
    SerialPort serialPort;
    Thread readThread;
    Vector  v_listener             = new Vector();
    java.lang.StringBuffer result  = new java.lang.StringBuffer();
    /**
     * Bytes of the frame being collected; index counts those stored so far, carried across reads
     * until the terminator arrives.
     */
    byte[] b_result                = new byte[100];
    int    index                   = 0;
    byte[] rest                    = new byte[0];

    ////Algorithm////

    /**************************************
     *
     *      Constructor
     *
     ***************************************/
    public GnBCDReader(String port,int baud,int databit,int stopbit,int parity,int wait)
                throws GnSerialPortException {
        this.port = port;
        portList = CommPortIdentifier.getPortIdentifiers();
        // Stops at the first serial-type identifier whose name equals port; if none matches, the
        // loop ends on the last identifier, so the test below checks all three conditions again.
        while (portList.hasMoreElements()) {
            portId = (CommPortIdentifier) portList.nextElement();
            if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                if (portId.getName().equals(port)) {
                    break;
                }
            }
        }
        if (portId == null || portId.getPortType() != CommPortIdentifier.PORT_SERIAL || !portId.getName().equals(port)) {
            throwException(6,"No such port: "+port);
        }

        try {
            // Opens under the owner name GnBCDReader, waiting up to 2000 ms if another owner holds
            // the port.
            serialPort = (SerialPort)portId.open("GnBCDReader", 2000);
        }  catch (PortInUseException e) {
            throwException(1,e.toString());
        }

        try {
            inputStream = serialPort.getInputStream();
        } catch (IOException e) {
            serialPort.close();
            throwException(2,e.toString());
        }
        try {
            // Reads on inputStream then block for at most wait milliseconds, which bounds both
            // clear and processData.
            serialPort.enableReceiveTimeout(wait);

       } catch (UnsupportedCommOperationException e) {
           serialPort.close();
           throwException(3,e.toString());
       }

        try {
           // Registers this object so serialEvent receives the port's events; the notify calls
           // below enable data-available, CTS and DSR events.
           serialPort.addEventListener(this);

        } catch (TooManyListenersException e) {
           serialPort.close();
           throwException(4,e.toString());
        }

      serialPort.notifyOnDataAvailable(true);
      serialPort.notifyOnCTS(true);
      serialPort.notifyOnDSR(true);

      // 8 gives 8 data bits and any other value 7; stop bits 1, 15 (for 1.5) and 2 map directly
      // and others give 1; parity 0, 1 and 2 give none, odd and even, and others give none.
      if(databit==8)
        this.databit = SerialPort.DATABITS_8;
      else if(databit==7)
        this.databit = SerialPort.DATABITS_7;
      else
        this.databit = SerialPort.DATABITS_7;

      if(stopbit==1)
        this.stopbit = SerialPort.STOPBITS_1;
      else if(stopbit==15)
        this.stopbit = SerialPort.STOPBITS_1_5;
      else if(stopbit==2)
        this.stopbit = SerialPort.STOPBITS_2;
      else
        this.stopbit = SerialPort.STOPBITS_1;

      if(parity==0)
        this.parity = SerialPort.PARITY_NONE;
      else if(parity==1)
        this.parity = SerialPort.PARITY_ODD;
      else if(parity==2)
        this.parity = SerialPort.PARITY_EVEN;
      else
        this.parity = SerialPort.PARITY_NONE;

       // RTS is raised before the line parameters are set; serialEvent raises it again whenever a
       // line event finds it low.
       serialPort.setRTS(true);

       try {
             // This step builds the exception itself, with its own location, and closes the port
             // before throwing it.
             serialPort.setSerialPortParams(baud, this.databit,
                                            this.stopbit, this.parity);
       } catch (UnsupportedCommOperationException e) {
            GnSerialPortException exe = new GnSerialPortException(e.toString());
            exe.setLocation("GnBCDReader::setSerialPortParam()");
            serialPort.close();
            throw exe;
       }

    }

    /******************************************************************
     *
     *             Functuon   ADD BCDEventListener
     *
     ******************************************************************/
    public  void          addEventListener(Object  obj)  {
        // Accepts any object, but processData casts each entry to BCDEventListener when a frame
        // completes, so any other type throws ClassCastException at that point.
        v_listener.addElement(obj);
    }


    /******************************************************************
     *
     *             Functuon   Clear buffer
     *
     *******************************************************************/
    public  void          clear()   {

        // One read of up to 100 bytes, which are discarded; it waits at most the receive timeout,
        // leaves any bytes beyond 100 in the port and swallows any exception.
        byte[] data  =  new byte[100];
        try {
            inputStream.read(data);
        }  catch(java.lang.Exception e) { }
    }





    /**
     * Tries to open COM1 at 9600 baud, 8 data bits, 1 stop bit, no parity and a 1000 ms timeout,
     * printing any failure.
     */
    public static void main(String[] args) {
        String port = null;

        try {
           new GnBCDReader("COM1",9600,8,1,0,1000);
        }  catch(java.lang.Exception e) {
           System.out.println(e.toString());
        }
        System.out.println(port);
    }

    /***********************************************
     *
     *          Function    Process received data
     *
     ***********************************************/
    synchronized void processData() {
        // Synchronized, so a port event from another thread waits while a frame is handled.
        // Example with terminator 13: a read of '1','2',13,'3','4',13 sends the frame '1','2' and
        // keeps '3','4',13 in rest, and the recursive call at the end sends '3','4'. Without a
        // terminator, the bytes stay in b_result for the next call.
        byte  data[]   = new byte[100];
        int   read     = 0;
        String  key = "";
        int  termflag   = 0;

        try {
        // Bytes left after a terminator are taken before the port is read again.
        read      =  rest.length > 0 ? rest.length : inputStream.read(data);
        // When rest is empty this copies nothing and data keeps the bytes just read; otherwise the
        // leftover bytes fill the start of data.
        System.arraycopy(rest, 0, data, 0, rest.length);
        rest      =  new byte[0];
        for(int i=0;i<read;i++) {
            if(data[i]==this.terminator) {
                termflag   =  1;
                // The frame is the bytes before the terminator: "12\r34" keeps "12", and "34"
                // begins the next frame.
                rest       =  java.util.Arrays.copyOfRange(data, i + 1, read);
                read       =  i;
                 break;
            }
        }
        String line = new String(data);
        result.append(line.substring(0,read));
        // A frame longer than b_result gets a longer array.
        if(index+read>b_result.length)
            b_result = java.util.Arrays.copyOf(b_result, index+read);
        for(int i=0;i<read;i++) {
            b_result[index+i] = data[i];
        }
        index   = index + read;

        if(termflag==1) {
            // Listeners get the whole array, 100 bytes or the frame's length if longer; bytes past
            // the frame are zero, and the frame length is not passed.
            BCDEvent  evt  =  new BCDEvent(this,b_result);
            for(java.util.Enumeration e=v_listener.elements();
                e.hasMoreElements();)
            ((BCDEventListener)e.nextElement()).actionPerformed(evt);
            // Reset only after all listeners return; b_result gets a new array, so a listener that
            // kept the old array still holds its own frame's bytes.
            index       = 0;
            b_result    = new byte[100];
            result      = new StringBuffer();
        }
        } catch (IOException e) {}
        // Handles the bytes after a terminator before returning; each call either shortens rest or
        // empties it, so the recursion ends.
        if(rest.length>0)
            processData();
    }


    /****************************************
     *
     *    Function  ::  Serial Event Listener
     *
     *****************************************/
    public void serialEvent(SerialPortEvent event)
    {
        // Data-available events go to processData. DSR, CTS, CD and the overrun, parity, framing
        // and break events only raise RTS again if it has dropped. Other event types are ignored.
        switch (event.getEventType()) {

            case SerialPortEvent.DATA_AVAILABLE:
                processData();
                break;

            case SerialPortEvent.DSR:
                      if (!serialPort.isRTS()) {
                          serialPort.setRTS(true);
                      }
                 break;

            case SerialPortEvent.CTS:
                      if (!serialPort.isRTS()) {
                          serialPort.setRTS(true);
                      }
                  break;

            case SerialPortEvent.CD:
            case SerialPortEvent.OE:
            case SerialPortEvent.PE:
            case SerialPortEvent.FE:
            case SerialPortEvent.BI:
                      if (!serialPort.isRTS()) {
                          serialPort.setRTS(true);
                      }
                  break;


       }
    }



    /************************************************
     *
     *          Function    Set Terminator
     *
     ************************************************/
    public   void  setTerminator(byte terminator) {
        // Takes effect from the next byte processData examines, including bytes already waiting in
        // rest.
        this.terminator  =  terminator;
    }


    /************************************************
     *
     *          Function   Throw Exception
     *
     ************************************************/
    public    void  throwException(int type,String  str)
                    throws GnSerialPortException      {
        // Each type code picks a location and a message naming the port, all with code 10001. The
        // exception is thrown in every case, with only the given text for an unknown code, so a
        // call here never returns normally.
        GnSerialPortException exe  =  new GnSerialPortException(str);
        if(type==1)  {
           exe.setLocation("GnBCDReader::portId.open()");
           exe.setError("Port is already used by other process "+port);
           exe.setErrorCode("10001");
        } else if(type==2)  {
           exe.setLocation("GnBCDReader::open I/O Stream");
           exe.setError("IOException is occured at "+port);
           exe.setErrorCode("10001");
        } else if(type==3)  {
           exe.setLocation("GnBCDReader::enableReceiveTimeout");
           exe.setError("Unsupported Command Operation at "+port);
           exe.setErrorCode("10001");
        } else if(type==4)  {
           exe.setLocation("GnBCDReader::addEventListener");
           exe.setError("Too may listeners are entried at "+port);
           exe.setErrorCode("10001");
        } else if(type==5)   {
           exe.setLocation("GnBCDReader::processData()");
           exe.setError("IOException is occured at "+port);
           exe.setErrorCode("10001");
        } else if(type==6)   {
           exe.setLocation("GnBCDReader::getPortIdentifiers()");
           exe.setError("Port is not found "+port);
           exe.setErrorCode("10001");
        }  throw exe;
    }


}
