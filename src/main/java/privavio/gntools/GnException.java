/*
 * An exception that carries a location, an error text, an error code and an abort flag besides its
 * message, each with a getter and a setter. toString joins location, error text and code with
 * single spaces.
 */
package privavio.gntools;

public class GnException extends java.lang.Exception   {

    protected   String   location;
    protected   String   errorcontent;
    /**
     * Set false by the constructor and otherwise changed only by setAbort.
     */
    protected   boolean  abort;
    protected   String   errorno;

    /******************************************
     *
     *    Constructor
     *
     ******************************************/
    public      GnException(String s)   {
        super(s);
        location  =  "";
        // The error text starts as the message; setError later changes only what getError and
        // toString return, not getMessage.
        errorcontent = s;
        // Abort stays false and location and code stay empty until set.
        abort  =   false;
        errorno = "";
    }

    /*******************************************
     *
     *      return error contents
     *
     ********************************************/
    public      String  getError()   {
        return  errorcontent;
    }

    /*******************************************
     *
     *      return error no
     *
     ********************************************/
    public      String  getErrorCode()  {
        return errorno;
    }

    /*******************************************
     *
     *      return error location
     *
     ********************************************/
    public      String  getLocation()   {
        return  location;
    }

    /*******************************************
     *
     *      return abort flag
     *
     ********************************************/
    public  boolean  isAbort()  {
        return abort;
    }

    /*******************************************
     *
     *      set  abort
     *
     ********************************************/
    public   void setAbort(boolean flg)   {
        abort = flg;
    }

    /**************************************
     *
     *       set error
     *
     ****************************************/
    public  void setError(String s)  {
        errorcontent  =   s;
    }


    /**************************************
     *
     *       set error no
     *
     ****************************************/
    public  void setErrorCode(String  s)  {
        errorno    =  s;
    }

    /**************************************
     *
     *       set error location
     *
     ****************************************/
    public  void  setLocation(String  s)   {
        location  =  s;
    }

    /****************************************
     *
     *   Function return String
     *
     ****************************************/
    public  String  toString()    {
        // Example: location A, text B and code 10001 give A B 10001; with nothing set, the message
        // appears between a leading and a trailing space.
        return  location+" "+errorcontent+" "+errorno;
    }

}
