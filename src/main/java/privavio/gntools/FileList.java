/*
 * Lists the entry names of one directory. The constructor keeps the path and a File for it.
 * getFiles asks listNames for the names, refills one shared vector and returns an enumeration over
 * that vector. listNames turns an unreadable or non-directory path into an IOException, so
 * getFiles either yields every name or throws.
 */
package privavio.gntools;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class FileList {
    protected File    dir;
    protected String  directory_path;
    /**
     * Reused by every getFiles call, so an enumeration from an earlier call is backed by this same
     * vector and sees its new contents.
     */
    protected Vector  v_filename  =  new Vector();

    /************************************************
     *
     *     FUNCTION  Constructor
     *
     ************************************************/
    public FileList(String directory_path)   {
        this.directory_path   =  directory_path;
        try {
        dir                   =  new File(directory_path);
        }   catch(java.lang.Exception e){ }
     }

    /************************************************
     *
     *     FUNCTION  Return filename
     *
     ************************************************/
    public  Enumeration  getFiles()  throws  IOException {
        String  filename[]  =  listNames();
        // Emptied first so names from a previous listing do not remain; an empty directory gives
        // an empty enumeration.
        v_filename.removeAllElements();
        for(int i=0;i<filename.length;i++)
            v_filename.addElement(filename[i]);
         return v_filename.elements();
    }

    /**
     * The names in the directory, for getFiles here and in subclasses.
     */
    protected  String[]  listNames()  throws  IOException {
        // list() returns null when the path is not a readable directory.
        String  filename[]  =  dir.list();
        if(filename==null)
            throw new IOException("Cannot list directory "+directory_path);
        return filename;
    }


    /**************************************************
     *
     *      FUNCTION  Return directory path
     *
     **************************************************/
    public  String  getPath()   {
        return  directory_path;
    }

 
}
