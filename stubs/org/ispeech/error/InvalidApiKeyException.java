// Stand-in for the iSpeech error thrown when the API key is refused.
package org.ispeech.error;

public class InvalidApiKeyException extends Exception {
}
