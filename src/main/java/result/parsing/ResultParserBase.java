/*
 * Empty abstract base extending ZXing's ResultParser without adding any members.
 */
package result.parsing;

import com.google.zxing.client.result.ResultParser;

public abstract class ResultParserBase extends ResultParser {}
