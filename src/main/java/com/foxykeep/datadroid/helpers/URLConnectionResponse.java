package com.foxykeep.datadroid.helpers;

/**
 * Status code and body of one HTTP exchange made by CommunicationHelper.
 */
public class URLConnectionResponse {

  public int    responseCode;
  public String responseMessage;

  public URLConnectionResponse(int responseCode, String responseMessage) {
    this.responseCode = responseCode;
    this.responseMessage = responseMessage;
  }
}
