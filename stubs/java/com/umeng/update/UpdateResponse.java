// Stand-in for the Umeng update SDK (not served by any registry): the details of an offered
// update. The stand-in never offers one, so no instance is ever handed out.
package com.umeng.update;

public class UpdateResponse {
}
