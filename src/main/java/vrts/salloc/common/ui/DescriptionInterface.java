package vrts.salloc.common.ui;

/**
 * This interface forces any class implementing this interface to 
 * implement 2 methods. One to retrieve the internationalized name to be used in list
 * and another method to retrieve a corresponding description.
 */

public interface DescriptionInterface {   
    /**
     * Get the internationalized name of this object.
     * @return the name
     */
    String getListDisplayName();
    
    /**
     * Get the description of the object.
     * @return the description
     */
    String getDescription();
}
