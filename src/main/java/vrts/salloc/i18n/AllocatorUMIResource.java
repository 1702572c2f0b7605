/*
 * Builds user-facing strings from the allocator bundle, which is loaded once when the class is
 * first used.
 */
package vrts.salloc.i18n;

import vrts.ob.common.utils.UMIHelper;

public class AllocatorUMIResource
{
	private static AllocatorResource bundle = 
		AllocatorLocalizedResource.getBundle
		("vrts/salloc/i18n/AllocatorResourceBundle");

	public static String getProductName()
	{
		String productName = bundle.getString("PRODUCT_NAME");
		// The fixed name is used only when the bundle gives a blank value; a missing key comes
		// back as the key text itself.
		if (productName == null ||
			productName.trim().equals(""))
		{
			productName = "VxVM";
		}
		return productName;
	}
	
	public static String getUMIMessage(String messageId)
	{
		
		// The prefix is the text before the first dot, e.g. "AB.12" gives "AB". An id without a
		// dot makes substring throw.
		String prefix = messageId.substring(0,messageId.indexOf("."));
		
		String prefixLocString = bundle.getString(prefix);
		String messageLocString = bundle.getString(messageId);
		
		StringBuffer b = new StringBuffer();
		// The result is the prefix text, a space, the UMI string, a newline, then the message
		// text.
		b.append(prefixLocString).append(" ");
		
		String umiString = UMIHelper.getUMI
			(messageId, bundle.getBundle());

		b.append(umiString);

		b.append("\n").append(messageLocString);
		return b.toString();
	}
}
