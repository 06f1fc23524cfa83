/*
 * Keeps parameter objects, keyed by orgId, paramClass and paramKey, as JSON text in a database
 * table, and writes an audit row for every add, update and delete. Writes turn the model's object
 * into JSON through the shared static ObjectMapper. Reads turn a row back into a ParamModel
 * through ParamStoreConverter, which loads paramClass as a Java class name and parses the JSON
 * into that type. Each public method runs in its own new transaction, so the entity change and its
 * audit row commit or roll back together, apart from the caller's transaction.
 */
package org.ellazo.ocean.vitamins.param.service.inner.provided;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import org.ellazo.ocean.vitamins.param.domain.ParamAuditEntity;
import org.ellazo.ocean.vitamins.param.domain.ParamAuditRepository;
import org.ellazo.ocean.vitamins.param.domain.ParamObjectEntity;
import org.ellazo.ocean.vitamins.param.domain.ParamObjectRepository;
import org.ellazo.ocean.vitamins.param.domain.enums.ParamOperationEnum;
import org.ellazo.ocean.vitamins.param.exception.ErrorCode;
import org.ellazo.ocean.vitamins.param.exception.ParamException;
import org.ellazo.ocean.vitamins.param.service.inner.ParamStoreService;
import org.ellazo.ocean.vitamins.param.service.inner.model.ParamModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

public class ParamStoreServiceDatabaseImpl implements ParamStoreService{

  private static final Logger log = LoggerFactory.getLogger(ParamStoreServiceDatabaseImpl.class);
  /**
   * One mapper is shared by every call; the static block below sets it up once when the class
   * loads, before any method can use it.
   */
  private static final ObjectMapper objectMapper = new ObjectMapper();

  @Autowired
  private ParamObjectRepository paramObjectRepository;

  @Autowired
  private ParamAuditRepository paramAuditRepository;
  
  static {
    // Written JSON is wrapped in its root name, for example {"Foo":{"a":1}} for a class Foo with
    // a=1; the unwrap setting on the next line must stay paired with it, or stored rows stop
    // parsing.
    objectMapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true);
    objectMapper.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, true);
    // Lets stored JSON that still holds fields the target class no longer has be read without
    // error.
    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
  }

  /**
   * REQUIRES_NEW suspends any caller transaction, so this read does not join it.
   */
  @Override
  @Transactional(propagation=Propagation.REQUIRES_NEW)
  public Integer countParamStore(String orgId, String paramClass) {
    Assert.notNull(orgId,"指定参数orgId不能为空");
    Assert.notNull(paramClass,"指定参数paramClass不能为空");
    return paramObjectRepository.countByOrgIdAndParamClass(orgId, paramClass);
  }

  
  @Override
  @Transactional(propagation=Propagation.REQUIRES_NEW)
  public List<ParamModel> listParamStore(String orgId, String paramClass) {
    Assert.notNull(orgId,"指定参数orgId不能为空");
    Assert.notNull(paramClass,"指定参数paramClass不能为空");
    List<ParamObjectEntity> entityList = paramObjectRepository.findByOrgIdAndParamClass(orgId, paramClass);
    // With no matching rows this returns null rather than an empty list, so callers must check for
    // null.
    if (entityList != null && entityList.size() > 0) {
      List<ParamModel> paramModels = new ArrayList<>();
      for (ParamObjectEntity entity : entityList) {
        paramModels.add(new ParamStoreConverter().apply(entity));
      }
      return paramModels;
    }
    return null;
  }
  
  
  @Override
  @Transactional(propagation = Propagation.REQUIRES_NEW)
  public ParamModel getParamStore(String orgId, String paramClass, String paramKey) {    
    Assert.notNull(orgId,"指定参数orgId不能为空");
    Assert.notNull(paramKey,"指定参数key不能为空");
    Assert.notNull(paramClass,"指定参数paramClass不能为空");
    
    ParamObjectEntity entity = paramObjectRepository.findByOrgIdAndParamClassAndParamKey(orgId,paramClass,paramKey);
    // When no row matches, the converter gets null and returns null; a row whose paramClass is not
    // a loadable class fails with PARAM_PARSE_ERROR.
    return new ParamStoreConverter().apply(entity);
  }

  @Override
  @Transactional(propagation=Propagation.REQUIRES_NEW)
  public void addParamStore(ParamModel paramModel) {
    Assert.notNull(paramModel,"指定参数实体不能为空");
    Assert.notNull(paramModel.getOrgId(),"指定参数orgId不能为空");
    Assert.notNull(paramModel.getParamKey(),"指定参数key不能为空");
    Assert.notNull(paramModel.getParamClass(),"指定参数paramClass不能为空");
    Assert.notNull(paramModel.getParamObject(),"指定参数定义不能为空");
    
    // The triple must not exist yet; if it does, PARAM_ALREADY_EXISTS is thrown before anything is
    // written.
    ParamObjectEntity paramObjectChk = paramObjectRepository.findByOrgIdAndParamClassAndParamKey(paramModel.getOrgId(),paramModel.getParamClass(),paramModel.getParamKey());
    if (paramObjectChk != null) {
      throw new ParamException(ErrorCode.PARAM_ALREADY_EXISTS, "参数:[" + paramModel.toString() + "],已存在!");
    }
    
    ParamObjectEntity entity = new ParamObjectEntity();
    entity.setOrgId(paramModel.getOrgId());
    entity.setParamClass(paramModel.getParamClass());
    entity.setParamKey(paramModel.getParamKey());
    entity.setParamObject(marshalParamObject(paramModel.getParamObject()));
    entity.setMtnUser(paramModel.getMtnUser());
    // lastUpdateTime comes from the caller as given, while createTime is set here to the current
    // time.
    entity.setLastUpdateTime(paramModel.getLastUpdateTime());
    entity.setCreateTime(new Date());
    // Flushing now sends the insert to the database before the audit row, so a database error
    // shows up here and the whole new transaction rolls back without an audit entry.
    paramObjectRepository.saveAndFlush(entity);
    
    ParamAuditEntity paramAuditEntity = new ParamAuditEntity();
    paramAuditEntity.setOrgId(entity.getOrgId());
    paramAuditEntity.setParamClass(entity.getParamClass());
    paramAuditEntity.setParamKey(entity.getParamKey());
    paramAuditEntity.setParamOperation(ParamOperationEnum.INSERT);
    paramAuditEntity.setMtnUser(entity.getMtnUser());
    paramAuditEntity.setMtnMemo("新增参数");
    // An insert has no prior state, so only the new JSON is recorded.
    paramAuditEntity.setOldObject(null);
    paramAuditEntity.setNewObject(entity.getParamObject());
    paramAuditEntity.setCreateTime(new Date());
    paramAuditRepository.saveAndFlush(paramAuditEntity);
  }
  
  @Override
  @Transactional(propagation=Propagation.REQUIRES_NEW)
  public void updateParamStore(ParamModel paramModel) {
    Assert.notNull(paramModel,"指定参数实体不能为空");
    Assert.notNull(paramModel.getOrgId(),"指定参数orgId不能为空");
    Assert.notNull(paramModel.getParamKey(),"指定参数key不能为空");
    Assert.notNull(paramModel.getParamClass(),"指定参数paramClass不能为空");
    Assert.notNull(paramModel.getParamObject(),"指定参数定义不能为空");
    
    ParamObjectEntity entity = paramObjectRepository.findByOrgIdAndParamClassAndParamKey(paramModel.getOrgId(),paramModel.getParamClass(),paramModel.getParamKey());
    if (entity == null) {
      throw new ParamException(ErrorCode.PARAM_NOT_FOUND, "参数:[" + paramModel.toString() + "],未找到!");
    }
    // The old JSON is read before setParamObject replaces it, so the audit row can hold both
    // versions.
    String oldParamObject = entity.getParamObject();
    String newParamObject = marshalParamObject(paramModel.getParamObject());
    
    entity.setParamObject(newParamObject);
    // mtnUser and lastUpdateTime are taken from the model as is, even when null.
    entity.setMtnUser(paramModel.getMtnUser());
    entity.setLastUpdateTime(paramModel.getLastUpdateTime());
    paramObjectRepository.saveAndFlush(entity);
    
    ParamAuditEntity paramAuditEntity = new ParamAuditEntity();
    paramAuditEntity.setOrgId(entity.getOrgId());
    paramAuditEntity.setParamClass(entity.getParamClass());
    paramAuditEntity.setParamKey(entity.getParamKey());
    paramAuditEntity.setParamOperation(ParamOperationEnum.UPDATE);
    paramAuditEntity.setMtnUser(entity.getMtnUser());
    paramAuditEntity.setMtnMemo("更新参数");
    paramAuditEntity.setOldObject(oldParamObject);
    paramAuditEntity.setNewObject(newParamObject);
    paramAuditEntity.setCreateTime(new Date());
    paramAuditRepository.saveAndFlush(paramAuditEntity);
  }

  @Override
  @Transactional(propagation=Propagation.REQUIRES_NEW)
  public void removeParamStore(String orgId, String paramClass, String paramKey, String mtnUser) {
    Assert.notNull(orgId,"指定参数orgId不能为空");
    Assert.notNull(paramKey,"指定参数key不能为空");
    Assert.notNull(paramClass,"指定参数paramClass不能为空");
    
    ParamObjectEntity entity = paramObjectRepository.findByOrgIdAndParamClassAndParamKey(orgId,paramClass,paramKey);
    if (entity == null) {
      throw new ParamException(ErrorCode.PARAM_NOT_FOUND, "机构号:["+orgId+"],ParamClass:["+paramClass+"],ParamKey:["+paramKey+"],参数未找到！");
    }
    // The delete is flushed at the latest by the audit saveAndFlush below, since a flush covers
    // all pending changes in the transaction.
    paramObjectRepository.delete(entity);
    
    ParamAuditEntity paramAuditEntity = new ParamAuditEntity();
    // The deleted entity's fields are still readable in memory, so the audit row copies its keys
    // and JSON from it.
    paramAuditEntity.setOrgId(entity.getOrgId());
    paramAuditEntity.setParamClass(entity.getParamClass());
    paramAuditEntity.setParamKey(entity.getParamKey());
    paramAuditEntity.setParamOperation(ParamOperationEnum.DELETE);
    // The maintaining user comes from the argument, because there is no model to read it from on
    // delete.
    paramAuditEntity.setMtnUser(mtnUser);
    paramAuditEntity.setMtnMemo("删除参数");
    paramAuditEntity.setOldObject(entity.getParamObject());
    paramAuditEntity.setNewObject(null);
    paramAuditEntity.setCreateTime(new Date());
    paramAuditRepository.saveAndFlush(paramAuditEntity);
  }

  
  /**
   * Serializes with root wrapping on, so the JSON carries the type's root name; any failure is
   * logged and raised as PARAM_PARSE_ERROR, which stops add or update before they save.
   */
  private String marshalParamObject(Object paramObject) {
    String str = null;
    try {
      str = objectMapper.writeValueAsString(paramObject);
    } catch (Exception e) {
      log.error("marshal object:{} failed with exception:{}", paramObject ,e);
      throw new ParamException(ErrorCode.PARAM_PARSE_ERROR, "marshal paramObject failed!");
    }
    return str;
  }
  
  private Object unmarshalParamObject(String paramObjectStr, String paramObjectClz) {
    Object obj = null;
    try {
      // The class name comes from the row's paramClass, so that value must be a fully qualified
      // class name visible to this class loader; a missing class or JSON that does not fit it
      // becomes PARAM_PARSE_ERROR.
      Class<?> clazz = Class.forName(paramObjectClz);
      obj = objectMapper.readValue(paramObjectStr, clazz);
    } catch (Exception e) {
      log.error("unmarshal message:{} class:{} failed with exception:{}", paramObjectStr ,paramObjectClz ,e);
      throw new ParamException(ErrorCode.PARAM_PARSE_ERROR, "unmarshal paramObject failed!");
    }
    return obj;
  }

  
  /**
   * An inner class, not static, so apply can call the enclosing unmarshalParamObject; a null
   * entity maps to a null model.
   */
  private class ParamStoreConverter implements Function<ParamObjectEntity, ParamModel>{
    @Override
    public ParamModel apply(ParamObjectEntity entity){
      if(entity != null){
        ParamModel model = new ParamModel();
        model.setOrgId(entity.getOrgId());
        model.setParamClass(entity.getParamClass());
        model.setParamKey(entity.getParamKey());
        // The row's paramClass doubles as the type the stored JSON is parsed into.
        model.setParamObject(unmarshalParamObject(entity.getParamObject(),entity.getParamClass()));
        model.setMtnUser(entity.getMtnUser());
        model.setLastUpdateTime(entity.getLastUpdateTime());
        return model;
      }
      return null;
    }
  }
}
