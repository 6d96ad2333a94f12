/*
 * Two-wheel province and city picker backed by XML asset files parsed with dom4j. Provinces come
 * from Provinces.xml in document order. Cities from Cities.xml are grouped by their PID attribute
 * into a map keyed by province id, and the shown city list is copied from the selected province's
 * entry. Scroll and changing listeners update provinceIndex and cityIndex, and a province change
 * calls refreshCities to swap the city wheel's contents. onStop empties all data and onStart
 * reloads it, so each showing reads the assets again.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.wheelview.WheelView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class LocationPickerDialog extends BasePickerDialog
{
    ProvinceAdapter provinceAdapter;

    CityAdapter cityAdapter;

    /**
     * These initializers run after the base constructor, and therefore after createView. The
     * constructor body below fills them.
     */
    ArrayList<Province> provinces = new ArrayList<Province>();

    /**
     * Maps each province id to that province's cities, in file order; the keys come from the PID
     * attribute.
     */
    private HashMap<String, ArrayList<City>> citiesByProvince = new HashMap<String, ArrayList<City>>();

    /**
     * Copy of the selected province's cities; the city adapter reads from this list.
     */
    ArrayList<City> cities = new ArrayList<City>();

    int provinceIndex;

    int cityIndex;

    OnLocationSelectListener listener;

    boolean provinceScrolling;

    boolean cityScrolling;

    /**
     * Assigned inside createView during the base constructor. Having no initializer keeps those
     * values from being reset afterwards.
     */
    WheelView provinceWheel;

    WheelView cityWheel;

    public LocationPickerDialog(Context context)
    {
        super(context);
        // Provinces must load before cities so that provinces.get(0) below exists. If Cities.xml
        // fails, cities stays empty.
        loadProvinces();
        if (this.loadCities())
        {
            String _provinceId = provinces.get(0).id;
            cities.addAll(citiesByProvince.get(_provinceId));
        }
    }
    
    /**
     * Opens an asset and parses it. On a parse or I/O error it logs and returns null; the finally
     * block closes any opened stream.
     */
    private Document loadXml(String fileName)
    {
        Document document = null;
        SAXReader reader = new SAXReader();
        InputStream is = null;
        try
        {
            is = context.getResources().getAssets().open(fileName);
            document = reader.read(is);
        }
        catch (DocumentException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        
        return document;
    }
    
    /**
     * Replaces the city list with the selected province's cities, binds a fresh adapter and
     * scrolls back to the first city. It does nothing while the data is unloaded, such as after
     * onStop. The province id needs an entry in the map; otherwise get returns null and addAll
     * throws a NullPointerException.
     */
    @SuppressWarnings("unchecked")
    final void refreshCities()
    {
        if (cities.isEmpty())
            return;
        
        if (citiesByProvince.isEmpty())
            return;
        
        cities.clear();
        String _provinceId = provinces.get(provinceIndex).id;
        cities.addAll(citiesByProvince.get(_provinceId));
        cityAdapter = new CityAdapter(this, context);
        cityWheel.setAdapter(cityAdapter);
        cityWheel.scrollToItem(0, true);
    }
    
    @SuppressWarnings("unchecked")
    private boolean loadProvinces()
    {
        ArrayList<Province> _provinces = new ArrayList<Province>();
        Document document = loadXml("Provinces.xml");
        
        if (document != null)
        {
            // Each child of the root element becomes one province: its ID attribute is the id and
            // its text content is the name.
            for(Iterator it = document.getRootElement().elementIterator(); it.hasNext();){
                Element el = (Element) it.next();
                Province _p = new Province(this);
                _p.id = el.attributeValue("ID");
                _p.name = el.getText();
                _provinces.add(_p);
            }
            
            // Copied in only after the whole document is read. When the file can't be loaded it
            // returns false and leaves provinces unchanged.
            provinces.addAll(_provinces);
            return true;
        }
        else
            return false;
    }
    
    @SuppressWarnings("unchecked")
    private boolean loadCities()
    {
        Document document = loadXml("Cities.xml");
        if (document != null)
        {
            for(Iterator it = document.getRootElement().elementIterator(); it.hasNext();){
                Element el = (Element) it.next();
                City _c = new City(this);
                _c.parentId = el.attributeValue("PID");
                _c.name = el.getText();
                
                // Groups cities by parent id: the first city with a given PID creates the list and
                // later ones append, so two cities with PID 5 end up in one two-element list.
                if(citiesByProvince.containsKey(_c.parentId)){
                    ArrayList<City> _cities = citiesByProvince.get(_c.parentId);
                    _cities.add(_c);
                }else{
                    ArrayList<City> list = new ArrayList<City>();
                    list.add(_c);
                    citiesByProvince.put(_c.parentId, list);
                }
            }
            
            return true;
        }
        else
            return false;
    }

    /**
     * Builds both wheels with five visible rows each and attaches the cancel, confirm, scroll and
     * changing listeners.
     */
    @Override
    protected View createView(Context context)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.location_picker_dialog, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new CancelClickListener(this));
        view.findViewById(R.id.tv_confirm).setOnClickListener(new ConfirmClickListener(this));
        provinceWheel = (WheelView) view.findViewById(R.id.wv_province);
        provinceWheel.setVisibleItems(5);
        provinceAdapter = new ProvinceAdapter(this, context);
        provinceWheel.setAdapter(provinceAdapter);
        provinceWheel.setOnScrollListener(new ProvinceScrollListener(this));
        provinceWheel.setOnWheelChangingListener(new ProvinceChangingListener(this));

        cityWheel = (WheelView) view.findViewById(R.id.wv_city);
        cityWheel.setVisibleItems(5);
        cityAdapter = new CityAdapter(this, context);
        cityWheel.setAdapter(cityAdapter);
        cityWheel.setOnScrollListener(new CityScrollListener(this));
        cityWheel.setOnWheelChangingListener(new CityChangingListener(this));
        return view;
    }

    public void setListener(OnLocationSelectListener listener)
    {
        this.listener = listener;
    }

    /**
     * The reload chain in the body short-circuits, so cities is filled only when provinces was
     * empty and both files loaded.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        // Reloads the data released by onStop when the dialog is shown again.
        if (provinces.isEmpty() && loadProvinces() && loadCities())
            cities.addAll(citiesByProvince.get(provinces.get(provinceIndex).id));
        // Selects the province at index 8 on every show, which requires at least nine loaded
        // provinces.
        provinceWheel.setCurrentItem(8);
    }

    @Override
    public void onStop()
    {
        // Releases all loaded data. The lists are filled in the constructor and again in onStart.
        super.onStop();
        provinces.clear();
        // The loop variable cities shadows the field. Each per-province list is emptied before the
        // map is cleared, and the field list is cleared last.
        for(String key : citiesByProvince.keySet())
        {
            ArrayList<City> cities = citiesByProvince.get(key);
            cities.clear();
        }
        citiesByProvince.clear();
        cities.clear();
    }
}
