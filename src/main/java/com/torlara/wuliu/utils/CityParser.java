/*
 * Loads a nested region tree from XML into City objects and flattens or searches it as
 * slash-joined name strings. parse reads an XML file (an internal-storage copy if present,
 * otherwise a bundled asset) and parseStr reads XML text; both hand the root's children to
 * getCityList, which recurses through nested a elements. getSearchStr and getSearchList take such
 * a tree and a query, let createSearchStr collect the matching names with their descendants, then
 * drop repeats. parseCitySort reads a different layout, item groups of a cities, into a flat list
 * of CitySort entries.
 */
package com.torlara.wuliu.utils;

import android.content.Context;
import android.text.TextUtils;

import com.torlara.wuliu.been.City;
import com.torlara.wuliu.been.CitySort;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class CityParser {

    /**
     * 获取本地XML文件全部城市列表
     */
    public static List<City> parse(Context ctx) throws ParserConfigurationException, SAXException {
        InputStream inputStream = null;
        File cityFile = null;
        try {
            // The copy under the app's internal files directory takes precedence; the bundled
            // china.xml asset is read only when that file is absent.
            cityFile = new File(ctx.getFilesDir().getPath() + File.separator + "city.xml");
            if (cityFile.exists()) {
                KumaLog.kuma("CityParser--文件存在");
                inputStream = new FileInputStream(cityFile);
            } else {
                KumaLog.kuma("CityParser--文件不存在");
                // android 读取assets目录下的文件
                inputStream = ctx.getAssets().open("china.xml");
            }

            // 获得创建DOM解析器的工厂
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // 获得创建DOM解析器对象
            DocumentBuilder builder = factory.newDocumentBuilder();
            // 解析指定的输入流，获得代表DOM树的Document对象
            Document doc = builder.parse(inputStream);
            // 获得根元素节点
            Element root = doc.getDocumentElement();
            // 得到根元素的所有子节点
            NodeList list = root.getChildNodes();
            return getCityList(list);
        } catch (IOException e) {
            // An IOException from opening or parsing is only logged, so the method falls through
            // to return null; parser configuration and SAX errors propagate to the caller instead.
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return null;
    }


    /**
     * 解析字符串中的城市信息
     */
    public static List<City> parseStr(String cityData) throws ParserConfigurationException, SAXException {
        InputStream inputStream = null;
        try {
            // getBytes uses the platform default charset, UTF-8 on Android; as in parse, an
            // IOException yields null while parser errors propagate.
            inputStream = new ByteArrayInputStream(cityData.getBytes());

            // 获得创建DOM解析器的工厂
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // 获得创建DOM解析器对象
            DocumentBuilder builder = factory.newDocumentBuilder();
            // 解析指定的输入流，获得代表DOM树的Document对象
            Document doc = builder.parse(inputStream);
            // 获得根元素节点
            Element root = doc.getDocumentElement();
            // 得到根元素的所有子节点
            NodeList list = root.getChildNodes();
            return getCityList(list);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return null;
    }


    /**
     * Builds one City per element child named a, in document order, and recurses into its
     * children, so XML nesting becomes cityList nesting. Whitespace text nodes fail the type check
     * and are skipped. A leaf yields an empty, non-null cityList, and a null or empty NodeList
     * yields an empty list.
     */
    private static List<City> getCityList(NodeList list) {
        List<City> cityList = new ArrayList();
        if (list != null && list.getLength() > 0) {
            for (int i = 0; i < list.getLength(); i++) {
                Node node = list.item(i);
                // 先判断节点的类型，再判断节点的名称
                if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals("a")) {
                    Element element = (Element) list.item(i);
                    City city = new City();
                    // 获得标签name属性的属性值
                    city.name = element.getAttribute("name");
                    // 得到该标签下所有的子标签
                    NodeList infos = element.getChildNodes();
                    //递归获取下一层
                    city.cityList = getCityList(infos);
                    cityList.add(city);
                }
            }
        }

        return cityList;
    }

    /**
     * Flattens a tree depth-first, parent before children, appending each name and a slash: A with
     * children B and C gives A/B/C/, and a null or empty list gives an empty string.
     */
    private static String createCityStr(List<City> cityList) {
        StringBuilder sb = new StringBuilder();
        if (cityList != null && cityList.size() > 0) {
            for (int i = 0; i < cityList.size(); i++) {
                City city = cityList.get(i);
                sb.append(city.name + "/");
                if (city.cityList != null && city.cityList.size() > 0) {
                    sb.append(createCityStr(city.cityList));
                }
            }
        }

        return sb.toString();
    }

    /**
     * For every node whose name equals the query, adds that name plus all names below it; for
     * non-matching nodes, searches their children. Every call, recursive ones included, prefixes
     * its result with the query and a slash, so names repeat: with P holding X and Y, query X
     * gives X/X/ from the inner level, then X/X/X/ at the outer one, which getSearchStr collapses
     * to X.
     */
    private static String createSearchStr(List<City> cityList, String city) {
        StringBuilder sb = new StringBuilder();
        if (cityList != null && cityList.size() > 0 && !TextUtils.isEmpty(city)) {
            if (!city.contains("/")) {  //单一条件
                for (int i = 0; i < cityList.size(); i++) {
                    City ct = cityList.get(i);
                    if (ct.name.equals(city)) {  //找到
                        sb.append(ct.name + "/");
                        if (ct.cityList != null && ct.cityList.size() > 0) {
                            sb.append(createCityStr(ct.cityList));  //子级顶级
                        }
                    } else {  //没找到
                        if (ct.cityList != null && ct.cityList.size() > 0) {
                            sb.append(createSearchStr(ct.cityList, city));
                        }
                    }
                }
            } else {  //多条件
                // A query with slashes is split into terms and each node is tested against every
                // term; a matching term adds the node's subtree, a non-matching one searches the
                // children for that term alone.
                String[] cities = city.split("/");
                for (int i = 0; i < cityList.size(); i++) {
                    City ct = cityList.get(i);
                    for (int j = 0; j < cities.length; j++) {
                        if (ct.name.equals(cities[j])) {  //找到
                            sb.append(ct.name + "/");
                            if (ct.cityList != null && ct.cityList.size() > 0) {
                                sb.append(createCityStr(ct.cityList));  //子级顶级
                            }
                        } else {  //没找到
                            if (ct.cityList != null && ct.cityList.size() > 0) {
                                sb.append(createSearchStr(ct.cityList, cities[j]));
                            }
                        }
                    }
                }
            }
        }

        // The whole query is prefixed, so each of its terms ends up in the final set even when
        // nothing matched it.
        return city + "/" + sb.toString();
    }

    /**
     * Returns the query terms plus each matched name and descendant once, joined by slashes, in
     * HashSet iteration order rather than tree order.
     */
    public static String getSearchStr(List<City> cityList, String city) {
        String message = createSearchStr(cityList, city);
        Set<String> stringSet = new HashSet<>();
        // Splitting drops trailing empty strings, so the final slash adds no empty entry; an empty
        // query produces just a slash, which splits to nothing.
        stringSet.addAll(Arrays.asList(message.split("/")));
        StringBuilder sb = new StringBuilder();
        Iterator<String> iterator = stringSet.iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next() + "/");
        }
        // Drops the trailing '/' left by the loop; an empty query leaves nothing to drop.
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Same collection and deduplication as getSearchStr, returned as a fixed-size Arrays.asList
     * list. An empty query leaves an empty builder, and splitting an empty string gives one empty
     * element, so the list holds a single empty string.
     */
    public static List<String> getSearchList(List<City> cityList, String city) {
        String message = createSearchStr(cityList, city);
        Set<String> stringSet = new HashSet<>();
        stringSet.addAll(Arrays.asList(message.split("/")));
        StringBuilder sb = new StringBuilder();
        Iterator<String> iterator = stringSet.iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next() + "/");
        }
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
        return Arrays.asList(sb.toString().split("/"));
    }

    /**
     * 获取本地XML文件全部城市列表
     */
    public static List<CitySort> parseCitySort(Context ctx) throws IOException, ParserConfigurationException, SAXException {
        // Reads the bundled city.xml asset, not the internal-storage copy parse prefers, and
        // expects a root whose item children group a elements; IOException propagates here.
        InputStream inputStream = ctx.getAssets().open("city.xml");
        // 获得创建DOM解析器的工厂
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // 获得创建DOM解析器对象
        DocumentBuilder builder = factory.newDocumentBuilder();
        // 解析指定的输入流，获得代表DOM树的Document对象
        Document doc;
        try {
            doc = builder.parse(inputStream);
        } finally {
            inputStream.close();
        }
        // 获得根元素节点
        Element root = doc.getDocumentElement();
        // 得到根元素的所有子节点
        NodeList list = root.getChildNodes();
        List<CitySort> citySorts = new ArrayList<>();
        if (list != null && list.getLength() > 0) {
            for (int i = 0; i < list.getLength(); i++) {
                Node node = list.item(i);
                // 先判断节点的类型，再判断节点的名称
                if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals("item")) {
                    Element element = (Element) list.item(i);
                    // 得到该标签下所有的子标签
                    NodeList infos = element.getChildNodes();
                    if (infos != null && infos.getLength() > 0) {
                        for (int j = 0; j < infos.getLength(); j++) {
                            Node n = infos.item(j);
                            if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals("a")) {
                                Element cityElement = (Element) infos.item(j);
                                CitySort citySort = new CitySort();
                                citySort.setName(cityElement.getAttribute("name"));
                                // Sort letters come from the enclosing item's name attribute, so
                                // all cities of one group share its key.
                                citySort.setSortLetters(element.getAttribute("name"));
                                citySorts.add(citySort);
                            }
                        }
                    }
                }
            }
        }

        return citySorts;
    }

}
