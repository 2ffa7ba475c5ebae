/*
 * Downloads an XML exchange-rate feed over HTTPS with the JDK DOM parser and builds an InfoRate
 * from it. The DateTime element supplies the date, and each Exrate element becomes a Rate built
 * from its attributes. The USD rate, if there is one, is then moved to the front of the list. Any
 * failure while fetching or parsing is printed and signalled by returning null instead of
 * throwing.
 */
package com.syvezo.gianongsan.parser;

import com.telrorex.utility.DateUtils;
import com.telrorex.utility.NumberUtils;
import com.syvezo.gianongsan.api.model.InfoRate;
import com.syvezo.gianongsan.api.model.Rate;

import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TyGiaParser {


    public InfoRate parse(){
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // không cho phép DOCTYPE để tránh external entities
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            // Because of the feature set above, a feed containing a DOCTYPE fails to parse and
            // ends in the null return.
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(new URL("https://portal.vietcombank.com.vn/Usercontrols/TVPortal.TyGia/pXML.aspx?b=68").openStream());

            InfoRate infoRate = new InfoRate();
            // hh with a means a 12-hour clock with an AM/PM marker, so a time of 02:30:00 PM reads
            // as 14:30.
            Date date = DateUtils.stringToDate(document.getElementsByTagName("DateTime").item(0).getTextContent(),"MM/dd/yyyy hh:mm:ss a");
            infoRate.setDate(date);
            infoRate.setSource("vietcombank.com.vn");

            NodeList childNodes = document.getElementsByTagName("Exrate");
            List<Rate> listRate = new ArrayList<>();
            //used usd for first item
            Rate usdRate = null;
            for (int i = 0; i< childNodes.getLength();i++){
                Element node = (Element)childNodes.item(i);

                Rate rate = new Rate();
                rate.setCurrencyCode(node.getAttribute("CurrencyCode"));
                rate.setCurrencyName(node.getAttribute("CurrencyName"));

                // getAttribute returns an empty string for a missing attribute, and that string is
                // passed to tryParseDouble together with -1.
                rate.setBuy(NumberUtils.tryParseDouble(node.getAttribute("Buy"),-1));
                rate.setTransfer(NumberUtils.tryParseDouble(node.getAttribute("Transfer"),-1));
                rate.setSell(NumberUtils.tryParseDouble(node.getAttribute("Sell"),-1));

                listRate.add(rate);

                // get usd rate
                if (rate.getCurrencyCode().equalsIgnoreCase("usd")){
                    // If several entries match, the last one seen is the one moved to the front.
                    usdRate = rate;
                }
            }

            // change usd for first item
            if (usdRate != null){
                // Removing the rate and inserting it at index 0 reorders AUD, USD, EUR into USD,
                // AUD, EUR, so the other rates keep their relative order.
                listRate.remove(usdRate);
                listRate.add(0,usdRate);
            }

            infoRate.setRates(listRate);
            return infoRate;

        }catch (Exception e){
            e.printStackTrace();
            System.err.println("Parse rate failed: "+e.getMessage());
            // Callers get null on any exception, including network errors and a missing DateTime
            // element.
            return null;
        }
    }
}
