package com.torlara.wuliu.utils;

import android.content.Context;

import com.torlara.wuliu.been.SCity;
import com.torlara.wuliu.been.SProvince;
import com.torlara.wuliu.been.SRegion;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Reads the pick lists from the assets. Every file is a tree of &lt;a name="..."/&gt; elements
 * under one root, as china.xml is: a plain list for the labels, province → city → region there.
 */
public class XmlParser {

    /**
     * 省 → 市 → 区 from the app's city tree (china.xml). The pickers take a city's first region for
     * the whole city, so each city gets "全市" in front of its regions.
     */
    public static List<SProvince> parseCity(Context ctx) throws IOException, ParserConfigurationException, SAXException {
        List<SProvince> provinces = new ArrayList<>();
        for (Element p : children(root(ctx, "china.xml"))) {
            SProvince province = new SProvince();
            province.name = p.getAttribute("name");
            for (Element c : children(p)) {
                SCity city = new SCity();
                city.name = c.getAttribute("name");
                SRegion whole = new SRegion();
                whole.name = "全市";
                city.regions.add(whole);
                for (Element r : children(c)) {
                    SRegion region = new SRegion();
                    region.name = r.getAttribute("name");
                    city.regions.add(region);
                }
                province.cities.add(city);
            }
            provinces.add(province);
        }
        return provinces;
    }

    /** The labels of an asset list file, in file order. */
    public static List<String> parseXml(Context ctx, String fileName) throws IOException, ParserConfigurationException, SAXException {
        List<String> list = new ArrayList<>();
        for (Element e : children(root(ctx, fileName))) {
            list.add(e.getAttribute("name"));
        }
        return list;
    }

    /** "不限" first, the custom slot "自定义" last. */
    public static List<String> parseTruckLength(Context ctx) throws IOException, ParserConfigurationException, SAXException {
        return parseXml(ctx, "trucklength.xml");
    }

    /** The custom slot "自定义" last. */
    public static List<String> parseTruckType(Context ctx) throws IOException, ParserConfigurationException, SAXException {
        return parseXml(ctx, "trucktype.xml");
    }

    public static List<String> parseGoods(Context ctx) throws IOException, ParserConfigurationException, SAXException {
        return parseXml(ctx, "goods.xml");
    }

    public static List<String> parseUnit(Context ctx) throws IOException, ParserConfigurationException, SAXException {
        return parseXml(ctx, "danwei.xml");
    }

    private static Element root(Context ctx, String fileName) throws IOException, ParserConfigurationException, SAXException {
        InputStream in = ctx.getAssets().open(fileName);
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        } finally {
            in.close();
        }
    }

    private static List<Element> children(Element parent) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                list.add((Element) n);
            }
        }
        return list;
    }
}
