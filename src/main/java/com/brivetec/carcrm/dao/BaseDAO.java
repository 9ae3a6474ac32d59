/*
 * Generic ORMLite data-access base for entity DAOs: each subclass names its entity through
 * getClazz, and every operation gets its Dao lazily from one static DBHelper that all subclasses
 * share. Each operation catches SQLException, prints it, and then does nothing or returns null, so
 * that exception never reaches callers. exit closes and drops the shared helper, and the next DAO
 * access builds a new one.
 */
package com.brivetec.carcrm.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.TableUtils;
import com.brivetec.carcrm.base.AppUtils;
import com.brivetec.carcrm.db.DBHelper;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

public abstract class BaseDAO<T> {
    /**
     * Static, so all DAO instances share one helper and one open database.
     */
    private static DBHelper mDBHelper;


    //parameter1 entity类型,parameter2 是entity中的id类型
    protected Dao<T,Serializable> dao;

    abstract Class<T> getClazz();

    public Dao<T, Serializable> getDao(){
        return initDao();
    }

    /**
     * Runs on every getDao call, so a Dao left null by an earlier SQLException is fetched again on
     * the next access. The helper is built from AppUtils.getContext(), not from the context passed
     * to the constructor.
     */
    private Dao<T, Serializable> initDao(){
        try{
            if(dao == null){
                if (mDBHelper == null) {
                    mDBHelper = getInstance(AppUtils.getContext());
                }
                dao = mDBHelper.getDao(getClazz());
            }
        }catch(SQLException e){
            e.printStackTrace();
        }
        return dao;
    }

    public BaseDAO(Context context){
        initDao();
    }


    public static DBHelper getInstance(Context context) {
        if (mDBHelper == null) {
            mDBHelper = new DBHelper(context);
        }
        return mDBHelper;
    }


    /**
     * 退出时调用，释放资源
     */
    public static void exit(){
        if (mDBHelper != null) {
            mDBHelper.close();
        }
        mDBHelper = null;
    }

    public void save(T t){
        try {
            getDao().createOrUpdate(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns null on a database error, which callers can tell apart from an empty list for an
     * empty table.
     */
    public List<T> getAll(){
        try {
            List<T> o =  getDao().queryForAll();
            return o;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public void deleteAll(){
        try {
        	TableUtils.clearTable(getDao().getConnectionSource(), getClazz());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        
    }
    
    
    public void deleteByProperties(String propertyName, Serializable v){
    	try {
            DeleteBuilder<T,Serializable> bd = getDao().deleteBuilder();
    		bd.where().eq(propertyName, v);
    		bd.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * The inverse of deleteByProperties: it removes every row whose column differs from v, so only
     * the matching rows remain.
     */
    public void deleteByExtProperties(String propertyName, Serializable v){
    	try {
            DeleteBuilder<T,Serializable> bd =getDao().deleteBuilder();
    		bd.where().ne(propertyName, v);
    		bd.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    

    
    /**
     * Returns null both when no row has this id and when the query fails.
     */
    public T getById(Serializable id){
        try {
            T t =  getDao().queryForId(id);
            return t;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
