/*
 * Resolves every external entity to the TaskKeyword DTD on the class path, ignoring the public and
 * system IDs. Returning null when the DTD is missing lets the SAX parser resolve the entity
 * itself.
 */
package vrts.common.assistant;

import java.io.IOException;
import java.net.URL;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

class TaskKeywordEntityResolver implements EntityResolver {

    public  InputSource resolveEntity(String publicId, String systemId ) throws SAXException , IOException {
	
	    // Load the TaskKeyword DTD from the class path
		URL url = this.getClass().getClassLoader().getResource("vrts/common/assistant/TaskKeyword.dtd");
		if(url == null) {
			return null;
		}
		return new InputSource(url.openStream());
    }                 

}
