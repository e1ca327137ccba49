/*
 * Sends one SMS through an HTTP gateway: it fills an XML request template with escaped values,
 * posts it, and reads the SendMTResult text from the reply. sendSMS drives the whole flow. It
 * builds an SmsLog, picks the operator from configured number prefixes, builds the request through
 * buildSendMTRequest (which uses getTemplate and convertMobileNumber), posts it, and parses the
 * reply with parseResult. When the reply reports success, a protobuf-serialized PB_SMS is
 * published to the configured exchange with routing key "smsOut", and the log record is queued on
 * SmsContext. smsConfig, httpContext and smsContext come only through setters, and httpContext
 * must be set before afterPropertiesSet calls its init.
 */
package vn.lanlaro.esb.notification.sms;

import com.dyuproject.protostuff.LinkedBuffer;
import com.dyuproject.protostuff.ProtobufIOUtil;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.w3c.dom.CharacterData;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import vn.lanlaro.esb.core.util.RandomNumber;
import vn.lanlaro.esb.core.util.SimpleParser;
import vn.lanlaro.esb.message.protobuf.PB_SMS;
import vn.lanlaro.esb.notification.context.HttpContext;
import vn.lanlaro.esb.notification.context.SmsContext;
import vn.lanlaro.esb.notification.context.SmsPrefix;
import vn.lanlaro.esb.notification.entity.SmsLog;
import vn.lanlaro.esb.notification.exception.SMSException;
import vn.lanlaro.esb.notification.sms.info.SMSConfig;

@Service(value="smsService")
public class OneSMSServiceImpl implements SMSService, InitializingBean{
	private static Log logger = LogFactory.getLog(OneSMSServiceImpl.class);
	
	private SMSConfig smsConfig;
	
	private HttpContext httpContext;
	private SmsContext smsContext;

	@Value("${notification.queue.exchangename}")
    private String exchangeName;
    
    @Autowired
    private AmqpTemplate rabbitmqTemplate;
    
    /**
     * Shared generator behind newRequestID; each call yields the ID used as request ID,
     * transaction ID and Cid.
     */
    private RandomNumber randomNumber = RandomNumber.getInstance();
	
	/**
	 * Runs once after injection; an IOException from init is only logged, so the bean still starts
	 * with an uninitialised HTTP context.
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		try{
			httpContext.init();
		}catch(IOException ex){
			ex.printStackTrace();
			logger.error("Error while init http context " + ex.getMessage());
		}
	}
	
	/**
	 * Checks operators in config order and splits each prefix list on ';'; the first prefix the
	 * number starts with wins, e.g. prefixes "091;094" match "0912345678". The raw number is
	 * tested, not the 84-form, and "unknow" is returned when nothing matches.
	 */
	private String getMobileOperator(String phoneNumber){
		String result = "unknow";
		List<SmsPrefix> operators = smsConfig.getOperators();
		for(SmsPrefix operator : operators){
			String[] arrPrefix = operator.getMobilePrefix().split(";");
			for(String prefix : arrPrefix){
				if(phoneNumber.startsWith(prefix)){
					return operator.getOperatorName();
				}
			}
		}
		
		return result;
	}
	
	@Override
	public int sendSMS(String mobile,String content, String desc, String id) throws SMSException{
		// 1 means sent and accepted, -1 means the gateway reply lacked the success text.
		int result = 1;
		String response;
		logger.info("Receive data:" + mobile + "|" + content + "|" + desc + "|" + id);
		String uri = null;
		SmsLog smsLog = null;
		try{
			smsLog = new SmsLog();
			smsLog.setReceiver(mobile);
			smsLog.setDesc(desc);
			smsLog.setPartnerId(id);
			smsLog.setContent(content);
			smsLog.setContentType("0");
			smsLog.setOperator(this.getMobileOperator(mobile));
			smsLog.setReceiveTime(new Date());
			//to send data
			String user = smsConfig.getApiUser(); 
			String pass = smsConfig.getApiPass();
			String senderName = smsConfig.getApiSenderName();
			smsLog.setSender(senderName);
			uri = smsConfig.getUri();
			
			String requestID = newRequestID(id);
			smsLog.setRequestId(requestID);
			smsLog.setTransId(requestID);
			
			//if operator is GPC then we need to change message to add TCBS prefix
			
			if(smsLog.getOperator().equalsIgnoreCase("GPC")){
				content = "[TCBS]" + content;
			}
			
			String xmlTosend = buildSendMTRequest(user, pass, senderName, content, mobile, requestID,uri);
			//mask the password before logging the request
			String passXml = StringEscapeUtils.escapeXml(pass);
			logger.debug("Request:" + (xmlTosend == null || passXml == null || passXml.isEmpty() ? xmlTosend : xmlTosend.replace(passXml, "****")));
			String xmlResponse = httpContext.httpPost(smsConfig.getUri(),buildSendMTRequest(user, pass, senderName, content, mobile, requestID,uri));
			//call to http post
			logger.debug("Response:" + xmlResponse);
			
			//bind to sms log
			response = parseResult(xmlResponse);
			smsLog.setDeliveryTime(new Date());
			// Marks the log as delivered whenever a reply was parsed, even if the gateway did not
			// report success.
			smsLog.setStatus("1");
			logger.debug("parse Response:" + response);
			
			// Substring test, so a reply such as "<id> - Successfully!" counts as success.
			if(!response.contains("Successfull")){
				result = -1;
			}else{
				//write to queue
				PB_SMS pbSms = new PB_SMS();
				pbSms.setSmsId(requestID);
				pbSms.setSender(smsLog.getSender());
				pbSms.setReceiver(smsLog.getReceiver());
				pbSms.setContent(smsLog.getContent());
				pbSms.setDesc(smsLog.getDesc());
				pbSms.setTime(new Date().toString());
				pbSms.setTransId(smsLog.getRequestId());
				pbSms.setOperator(smsLog.getOperator());
				pbSms.setStatus("0");
				// Scratch buffer for protostuff serialization of the queue message.
				LinkedBuffer buffer = LinkedBuffer.allocate(4096);
				byte[] blob = ProtobufIOUtil.toByteArray(pbSms, PB_SMS.getSchema(), buffer);
				rabbitmqTemplate.convertAndSend(exchangeName, "smsOut", blob);
			}
		}catch(Exception ex){
			ex.printStackTrace();
			smsLog.setStatus("-1");
			result = -1;
			logger.error("Error while post message to Uri " + uri + ":" + ex.getMessage());
			throw new SMSException("Can not send Sms to gw");
		}
		
		// An interrupt while queuing the log is only printed; the send result is still returned.
		try{
			smsContext.getLogQueue().put(smsLog);
		}catch(InterruptedException e){
			e.printStackTrace();
		}
		
		return result;
	}
	
	public String newRequestID(String prefix){
		return randomNumber.next(prefix);
	}
	
	/**
	 * Every value is XML-escaped before it is substituted into the template that getTemplate picks
	 * from the URI; IsUnicode and IsFlash are always "false".
	 */
	private String buildSendMTRequest(String user, String pass, String senderName, String msgData, String phone, String requestID,String uri) throws Exception{
		String xmlToSend = "";
		Map<String, String> valueMap = new HashMap<String, String>();
		valueMap.put("User", StringEscapeUtils.escapeXml(user));
		valueMap.put("Pass", StringEscapeUtils.escapeXml(pass));
		valueMap.put("SenderName", StringEscapeUtils.escapeXml(senderName));
		valueMap.put("Phone", StringEscapeUtils.escapeXml(this.convertMobileNumber(phone)));
		valueMap.put("Sms", StringEscapeUtils.escapeXml(msgData));
		valueMap.put("IsUnicode", StringEscapeUtils.escapeXml("false"));
		valueMap.put("IsFlash", StringEscapeUtils.escapeXml("false"));
		valueMap.put("Cid", StringEscapeUtils.escapeXml(requestID));

		SimpleParser sp = new SimpleParser(this.getTemplate(uri));

		xmlToSend = sp.parse(valueMap);
		
		return xmlToSend;
	}
	
	/**
	 * A single leading zero becomes the 84 country code: "0912345678" gives "84912345678", while
	 * "0084..." is kept. Plus signs are then stripped, so "+84912..." gives "84912...". The number
	 * needs at least two characters, or charAt throws.
	 */
	private String convertMobileNumber(String phone){
		String result = "";
		if(phone.charAt(0) == '0' && phone.charAt(1) != '0'){
			result = "84" + phone.substring(1, phone.length());
		}else{
			result = phone;
		}
		
		//need to remove + character in front of international code
		return result.replaceAll("\\+", "");
		
	}
	 
    /**
     * Maps the URI to a template file name, looks it up on the context class loader and reads it;
     * a missing file or any error is only logged and yields "".
     */
    public String getTemplate(String wsUri) {
    	String template = "";
    	try{
    		String templateFilename = SimpleParser.getTemplateName(wsUri);
    		logger.info("Template file name:" + templateFilename);
    		URL fileURL = Thread.currentThread().getContextClassLoader().getResource(templateFilename);
    		if (fileURL != null) {
	    			String filePath = fileURL.getFile();
		           	logger.debug("Reading soap template from file: " + filePath);
		           	template = SimpleParser.getTemplate(filePath);
    		} else {
    			logger.error("Soap template file: " + templateFilename + " could not be found in classpath");
    		}
    	}catch(Exception e){
    		logger.error("Can not load template for message. Exception: " + e.getMessage());
    		e.printStackTrace();
    	}
    	return template;
    }
	

     /*
      * Reads the text of SendMTResult inside SendMTResponse,
      * e.g. "<id> - Successfully!"
     */
    
    private String parseResult(String xmlResponse){
    	String result = null;
    	try{
	    	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	    	dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	    	dbf.setExpandEntityReferences(false);
	    	DocumentBuilder db = dbf.newDocumentBuilder();
	    	InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xmlResponse));
	
	        Document doc = db.parse(is);
	        NodeList nodes = doc.getElementsByTagName("SendMTResponse");
	
	        
			for (int i = 0; i < nodes.getLength(); i++) {
			    Element element = (Element) nodes.item(i);
			
			    NodeList message = element.getElementsByTagName("SendMTResult");
			    Element lineMessage = (Element)message.item(0);
			    if(lineMessage != null){
			    	result = getCharacterDataFromElement(lineMessage);
			    }
	    	}
    	}catch(Exception ex){
    		ex.printStackTrace();
    		logger.error("Error in while parsing response SMS: " + ex.getMessage());
    	}
		return result;
    }
    
    /**
     * Only the element's first child is read, and "" is returned when that child is not text. The
     * bytes use the platform default charset and are decoded as UTF-8, so the text stays unchanged
     * only when that default is UTF-8.
     */
    private static String getCharacterDataFromElement(Element e) throws UnsupportedEncodingException, DOMException {
    	Node child = e.getFirstChild();
    	if (child instanceof CharacterData) {
    		CharacterData cd = (CharacterData) child;
	    	return new String(cd.getData().getBytes(), "UTF-8");
    	}
    	
    	return "";
    }
    
	public SMSConfig getSmsConfig() {
		return smsConfig;
	}
	public void setSmsConfig(SMSConfig smsConfig) {
		this.smsConfig = smsConfig;
	}
	public HttpContext getHttpContext() {
		return httpContext;
	}
	public void setHttpContext(HttpContext httpContext) {
		this.httpContext = httpContext;
	}
	public SmsContext getSmsContext() {
		return smsContext;
	}
	public void setSmsContext(SmsContext smsContext) {
		this.smsContext = smsContext;
	}
}
