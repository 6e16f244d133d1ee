package privavio.gntools;

import java.util.EventObject;

////Class BCDEvent////

public class BCDEvent extends EventObject {

    byte[] result;


    /**
     * BCDEvent Constructor
     * @param result BCD data
     */
    public BCDEvent(Object source,byte[] result) {
        super(source);
        // Keeps the array itself, not a copy; the reader allocates a fresh buffer after firing
        // each event.
        this.result    =   result;
    }

    /*********************************
     *
     *       FUNCTION  Get the BCD data
     *
     **********************************/
    public byte[] getResult() {
        return result;
    }

}
