/*
 * Holds one car model's data as a flat, serializable bean: identity and catalogue fields, basic
 * and engine specifications, transmission, chassis and wheel data, and a long run of equipment
 * entries. Every value is a String, plus one String array for ids. Values are written and read
 * through plain getter and setter pairs that do no validation, conversion or cross-field work, so
 * what a caller stores is what it reads back. No state is shared between fields and no call order
 * is needed, because each setter replaces only its own field. Defaults differ by group: most
 * specification fields start as the empty string, status starts as "1", and carseriesName, ids and
 * every is_ field start as null until set.
 */
package com.ixdaro.bean;

import java.io.Serializable;
import java.util.Iterator;

public   class ModelsAll  implements Serializable,Iterable<Object>{

	/**
	 * Java serialization compares this value when reading a stream, so changing it makes instances
	 * serialized earlier fail to load with InvalidClassException. Keeping it at 1L while adding
	 * fields lets old streams load. Field initializers of a Serializable class do not run during
	 * deserialization, so a field missing from an old stream comes back null, not the empty string
	 * its declaration gives.
	 */
	private static final long serialVersionUID = 1L;

	
	/************************* 基本信息 *****************************/
	/*车系名称*/
	private String carseriesName;
	/**
	 * Returns null until setCarseriesName is called, because this field, unlike most here, has no
	 * initializer. It is not looked up from carseriesId; the two are set independently, so callers
	 * that need both must set both.
	 */
	public String getCarseriesName() {
		return carseriesName;
	}
	public void setCarseriesName(String carseriesName) {
		this.carseriesName = carseriesName;
	}
	/**
	 * Starts as the empty string, not null, so a fresh instance answers getId() with a non-null
	 * value. A null check alone therefore cannot tell whether an id was ever assigned.
	 */
	private String id = "";
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * Null until setIds is called. It is kept apart from id: setting one does not change the
	 * other, and nothing checks that id appears among ids.
	 */
	private String[] ids;
	public String[] getIds() {
		
		return ids ;
		
	};
	
	/**
	 * Stores the array reference passed in, null included, without checking its length or its
	 * elements.
	 */
	public void setIds(String[] ids) {
		this.ids = ids;
	}
	
	/**
	 * Like the other basic-information strings, this starts empty and is returned exactly as it
	 * was last set, with no trimming or checks.
	 */
	private String name = "";
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Holds the brand key as text. No lookup or format check is made, so any string, including the
	 * empty default, is accepted and returned unchanged.
	 */
	private String brandId = "";
	public String getBrandId() {
		return brandId;
	}
	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}
	private String carseriesId = "";
	public String getCarseriesId() {
		return carseriesId;
	}
	public void setCarseriesId(String carseriesId) {
		this.carseriesId = carseriesId;
	}
	/**
	 * Kept as text, so ordering by this value with String.compareTo is lexicographic: "90000"
	 * sorts after "120000" because '9' > '1'. Parse it to a number before comparing or summing
	 * prices.
	 */
	private String msrp = "";
	public String getMsrp() {
		return msrp;
	}
	public void setMsrp(String msrp) {
		this.msrp = msrp;
	}
	/**
	 * Free text with no fixed set of allowed values; two models match on level only if their
	 * strings are equal character for character.
	 */
	private String level = "";
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	/**
	 * Independent of gearBoxType and abbreviation in the transmission group. Updating this one
	 * leaves those unchanged.
	 */
	private String gearbox = "";
	public String getGearbox() {
		return gearbox;
	}
	public void setGearbox(String gearbox) {
		this.gearbox = gearbox;
	}
	private String country = "";
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	private String emissions = "";
	public String getEmissions() {
		return emissions;
	}
	public void setEmissions(String emissions) {
		this.emissions = emissions;
	}
	/**
	 * Separate from diver in the chassis group. Each setter writes only its own field, so code
	 * reading one will not see a value stored through the other.
	 */
	private String driver = "";
	public String getDriver() {
		return driver;
	}
	public void setDriver(String driver) {
		this.driver = driver;
	}
	private String others = "";
	public String getOthers() {
		return others;
	}
	public void setOthers(String others) {
		this.others = others;
	}
	/**
	 * Unrelated to status below. Setting one does not touch the other, and salesStatus starts
	 * empty whereas status starts as "1".
	 */
	private String salesStatus = "";
	public String getSalesStatus() {
		return salesStatus;
	}
	public void setSalesStatus(String salesStatus) {
		this.salesStatus = salesStatus;
	}
	/**
	 * Stored as text, so a year such as "2015" must be parsed before any date arithmetic.
	 * Integer.parseInt on the empty default throws NumberFormatException.
	 */
	private String year = "";
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	/**
	 * Stored as given; the bean neither checks that the text is a URL nor resolves it.
	 */
	private String imgUrl = "";
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	/**
	 * The only field here with a non-empty default, so a newly built instance already reports "1"
	 * from getStatus() before any setter runs.
	 */
	private String status = "1";
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	/*制造商*/
	private String manufacturers = "";
	public String getManufacturers() {
		return manufacturers;
	}
	public void setManufacturers(String manufacturers) {
		this.manufacturers = manufacturers;
	}
	/************************* 基本信息 *****************************/
	
	
	/*--------------------------------------------------------------*/
	
	
	/************************* 参数配置 *****************************/
	/*------------------------基本参数--------------------------*/
	
	/*发动机*/
	private String engine = "";
	/**
	 * A summary string set by the caller. It is not assembled from engineModel,
	 * cylinderDisplacement or the other engine-data fields, which must each be filled on their
	 * own.
	 */
	public String getEngine() {
		return engine;
	}
	public void setEngine(String engine) {
		this.engine = engine;
	}
	/*尺寸*/
	private String size = "";
	/**
	 * Not computed from length, width and height. If those three change, this value stays whatever
	 * was last set here.
	 */
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	/*车身结构*/
	private String bodyStructure = "";
	/**
	 * One of three body-structure fields, alongside structure and bodyStruc. They share no
	 * storage, so a value must be written to whichever one the reading code uses.
	 */
	public String getBodyStructure() {
		return bodyStructure;
	}
	public void setBodyStructure(String bodyStructure) {
		this.bodyStructure = bodyStructure;
	}
	/*最高车速*/
	private String maxSpeed = "";
	/**
	 * Held as text; a unit suffix, if the caller includes one, is kept as part of the string and
	 * must be stripped before parsing.
	 */
	public String getMaxSpeed() {
		return maxSpeed;
	}
	public void setMaxSpeed(String maxSpeed) {
		this.maxSpeed = maxSpeed;
	}
	/*官方加速*/
	private String officialAcceleration = "";
	/**
	 * Official and measured acceleration live in two fields. Neither getter falls back to the
	 * other when its own value is empty.
	 */
	public String getOfficialAcceleration() {
		return officialAcceleration;
	}
	public void setOfficialAcceleration(String officialAcceleration) {
		this.officialAcceleration = officialAcceleration;
	}
	/*实测加速*/
	private String measuredAcceleration = "";
	public String getMeasuredAcceleration() {
		return measuredAcceleration;
	}
	public void setMeasuredAcceleration(String measuredAcceleration) {
		this.measuredAcceleration = measuredAcceleration;
	}
	/*实测刹车*/
	private String measuredBrake = "";
	/**
	 * Returned unchanged from the last setMeasuredBrake call, or the empty string if none was
	 * made.
	 */
	public String getMeasuredBrake() {
		return measuredBrake;
	}
	public void setMeasuredBrake(String measuredBrake) {
		this.measuredBrake = measuredBrake;
	}
	/*实测油耗*/
	private String measuredFuelCons = "";
	/**
	 * The three fuel-consumption figures here are stored separately. averageFuelCons is not
	 * calculated from the measured or integrated values, so it changes only when its own setter is
	 * called.
	 */
	public String getMeasuredFuelCons() {
		return measuredFuelCons;
	}
	public void setMeasuredFuelCons(String measuredFuelCons) {
		this.measuredFuelCons = measuredFuelCons;
	}
	/*平均油耗*/
	private String averageFuelCons = "";
	public String getAverageFuelCons() {
		return averageFuelCons;
	}
	public void setAverageFuelCons(String averageFuelCons) {
		this.averageFuelCons = averageFuelCons;
	}
	/*工信部综合油耗*/
	private String integratedFuelCons = "";
	public String getIntegratedFuelCons() {
		return integratedFuelCons;
	}
	public void setIntegratedFuelCons(String integratedFuelCons) {
		this.integratedFuelCons = integratedFuelCons;
	}
	/*实测离地间隙*/
	private String measuredGroundClear = "";
	/**
	 * Distinct from minGroundClearance in the dimensions block. Each holds its own text, and the
	 * two are not compared.
	 */
	public String getMeasuredGroundClear() {
		return measuredGroundClear;
	}
	public void setMeasuredGroundClear(String measuredGroundClear) {
		this.measuredGroundClear = measuredGroundClear;
	}
	/*整车保修*/
	private String vehicleWarranty = "";
	/**
	 * Plain text that can carry any wording the caller supplies; no structure is parsed out of it.
	 */
	public String getVehicleWarranty() {
		return vehicleWarranty;
	}
	public void setVehicleWarranty(String vehicleWarranty) {
		this.vehicleWarranty = vehicleWarranty;
	}
	
	/*长度(mm)*/
	private String length = "";
	/**
	 * The unit appears only in the label. The string may hold just digits, such as "4850", and
	 * nothing appends or strips a unit, so consumers decide how to format it.
	 */
	public String getLength() {
		return length;
	}
	public void setLength(String length) {
		this.length = length;
	}
	/*宽度(mm)*/
	private String width = "";
	public String getWidth() {
		return width;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	/*高度(mm)*/
	private String height = "";
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	/*轴距(mm)*/
	private String wheelBase = "";
	/**
	 * Like the other dimension fields, this is empty until set. Guard that case before parsing,
	 * since an empty string is not a valid number.
	 */
	public String getWheelBase() {
		return wheelBase;
	}
	public void setWheelBase(String wheelBase) {
		this.wheelBase = wheelBase;
	}
	/*前轮距(mm)*/
	private String frontTrack = "";
	/**
	 * Front and rear track are two independent strings, and no check keeps them consistent with
	 * width or with each other.
	 */
	public String getFrontTrack() {
		return frontTrack;
	}
	public void setFrontTrack(String frontTrack) {
		this.frontTrack = frontTrack;
	}
	/*后轮距(mm)*/
	private String rearTrack = "";
	public String getRearTrack() {
		return rearTrack;
	}
	public void setRearTrack(String rearTrack) {
		this.rearTrack = rearTrack;
	}
	/*最小离地间隙(mm)*/
	private String minGroundClearance = "";
	public String getMinGroundClearance() {
		return minGroundClearance;
	}
	public void setMinGroundClearance(String minGroundClearance) {
		this.minGroundClearance = minGroundClearance;
	}
	/*前悬(mm)*/
	private String margins = "";
	public String getMargins() {
		return margins;
	}
	public void setMargins(String margins) {
		this.margins = margins;
	}
	/*车身结构*/
	private String structure = "";
	public String getStructure() {
		return structure;
	}
	public void setStructure(String structure) {
		this.structure = structure;
	}
	/*车门数(个)*/
	private String doors = "";
	/**
	 * Counts are stored as text. Integer.parseInt on the empty default throws
	 * NumberFormatException, so code doing arithmetic on doors or seats must handle the unset case
	 * first.
	 */
	public String getDoors() {
		return doors;
	}
	public void setDoors(String doors) {
		this.doors = doors;
	}
	/*座位数(个)*/
	private String seats = "";
	public String getSeats() {
		return seats;
	}
	public void setSeats(String seats) {
		this.seats = seats;
	}
	/*油箱容积(L)*/
	private String tank = "";
	/**
	 * tank and trunk hold volumes. trunk here is separate from the is_trunk equipment entry, which
	 * starts null instead of empty.
	 */
	public String getTank() {
		return tank;
	}
	public void setTank(String tank) {
		this.tank = tank;
	}
	/*行李舱容积(L)*/
	private String trunk = "";
	public String getTrunk() {
		return trunk;
	}
	public void setTrunk(String trunk) {
		this.trunk = trunk;
	}
	/*---------------------发动机数据----------------------- */
	/*发动机型号*/
	private String engineModel = "";
	/**
	 * Free text; nothing links it to the engine summary field, so the two can disagree if only one
	 * is updated.
	 */
	public String getEngineModel() {
		return engineModel;
	}
	public void setEngineModel(String engineModel) {
		this.engineModel = engineModel;
	}
	/*进气形式*/
	private String airIntakeForm= "";
	/**
	 * Stored verbatim. Comparisons against it are exact-string matches, so differences in case or
	 * spacing make otherwise equal values differ.
	 */
	public String getAirIntakeForm() {
		return airIntakeForm;
	}
	public void setAirIntakeForm(String airIntakeForm) {
		this.airIntakeForm = airIntakeForm;
	}
	/*气缸容量（cc）*/
	private String cylinderDisplacement = "";
	public String getCylinderDisplacement() {
		return cylinderDisplacement;
	}
	public void setCylinderDisplacement(String cylinderDisplacement) {
		this.cylinderDisplacement = cylinderDisplacement;
	}
	/*气缸数（个）*/
	private String cylinderNum = "";
	/**
	 * The total valve count is not stored anywhere. It has to be derived by parsing this value and
	 * valuePerCylinderNum; for example, "4" cylinders with "4" valves each gives 16.
	 */
	public String getCylinderNum() {
		return cylinderNum;
	}
	public void setCylinderNum(String cylinderNum) {
		this.cylinderNum = cylinderNum;
	}
	/*每缸气门数(个)*/
	private String valuePerCylinderNum = "";
	public String getValuePerCylinderNum() {
		return valuePerCylinderNum;
	}
	public void setValuePerCylinderNum(String valuePerCylinderNum) {
		this.valuePerCylinderNum = valuePerCylinderNum;
	}
	/*压缩比*/
	private String compress = "";
	/**
	 * Stored as free text with no format rule. A ratio read back is exactly the string that was
	 * set, separators included.
	 */
	public String getCompress() {
		return compress;
	}
	public void setCompress(String compress) {
		this.compress = compress;
	}
	/*气缸排列方式*/
	private String gasStructure = "";
	public String getGasStructure() {
		return gasStructure;
	}
	public void setGasStructure(String gasStructure) {
		this.gasStructure = gasStructure;
	}
	/*缸径*/
	private String bore= "";
	/**
	 * Bore and trip are separate strings, and cylinderDisplacement is not recomputed from them
	 * when either changes.
	 */
	public String getBore() {
		return bore;
	}
	public void setBore(String bore) {
		this.bore = bore;
	}
	/*行程*/
	private String trip = "";
	public String getTrip() {
		return trip;
	}
	public void setTrip(String trip) {
		this.trip = trip;
	}
	/*最大马力(Ps)*/
	private String horsepower = "";
	/**
	 * Horsepower and power hold the same kind of quantity in two units and are not converted into
	 * each other: setting power to "100" leaves horsepower as it was.
	 */
	public String getHorsepower() {
		return horsepower;
	}
	public void setHorsepower(String horsepower) {
		this.horsepower = horsepower;
	}
	/*最大功率(kw)*/
	private String power = "";
	public String getPower() {
		return power;
	}
	public void setPower(String power) {
		this.power = power;
	}
	/*最大功率转速(rpm)*/
	private String rotation = "";
	/**
	 * Pairs with power in the way that torqueRotate pairs with torque. Neither pair is checked for
	 * consistency when one side is updated.
	 */
	public String getRotation() {
		return rotation;
	}
	public void setRotation(String rotation) {
		this.rotation = rotation;
	}
	/*最大扭矩(N*m)*/
	private String torque = "";
	public String getTorque() {
		return torque;
	}
	public void setTorque(String torque) {
		this.torque = torque;
	}
	/*最大扭矩转速(rpm)*/
	private String torqueRotate = "";
	public String getTorqueRotate() {
		return torqueRotate;
	}
	public void setTorqueRotate(String torqueRotate) {
		this.torqueRotate = torqueRotate;
	}
	/*气缸技术*/
	private String technology = "";
	public String getTechnology() {
		return technology;
	}
	public void setTechnology(String technology) {
		this.technology = technology;
	}
	
	/*燃料*/
	private String fuel= "";
	/**
	 * fuel and fuelOil are separate entries, so code that filters on both fuel type and grade must
	 * read both getters.
	 */
	public String getFuel() {
		return fuel;
	}
	public void setFuel(String fuel) {
		this.fuel = fuel;
	}
	/*燃油标号*/
	private String fuelOil= "";
	public String getFuelOil() {
		return fuelOil;
	}
	public void setFuelOil(String fuelOil) {
		this.fuelOil = fuelOil;
	}
	/*供油方式*/
	private String feedWay= "";
	/**
	 * Empty by default; an empty result cannot be told apart from a value deliberately set to the
	 * empty string.
	 */
	public String getFeedWay() {
		return feedWay;
	}
	public void setFeedWay(String feedWay) {
		this.feedWay = feedWay;
	}
	/*气缸头材料*/
	private String cylinderHeadMaterial= "";
	public String getCylinderHeadMaterial() {
		return cylinderHeadMaterial;
	}
	public void setCylinderHeadMaterial(String cylinderHeadMaterial) {
		this.cylinderHeadMaterial = cylinderHeadMaterial;
	}
	/*气缸体材料*/
	private String cylinderBodyMaterial= "";
	public String getCylinderBodyMaterial() {
		return cylinderBodyMaterial;
	}
	public void setCylinderBodyMaterial(String cylinderBodyMaterial) {
		this.cylinderBodyMaterial= cylinderBodyMaterial;
	}
	/*环保标准*/
	private String environmentalStandards= "";
	/**
	 * The text is returned as set; no list of allowed standards is checked.
	 */
	public String getEnvironmentalStandards() {
		return environmentalStandards;
	}
	public void setEnvironmentalStandards(String environmentalStandards) {
		this.environmentalStandards = environmentalStandards;
	}
	
	
	/*--------------------变速箱数据--------------------------*/
	/*变速箱简称*/
	private String abbreviation= "";
	public String getAbbreviation() {
		return abbreviation;
	}
	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}
	/*挡位个数(个) */
	private String stallsNum= "";
	/**
	 * A count stored as text, independent of the gearbox strings; setting gearBoxType, for
	 * example, does not fill it in.
	 */
	public String getStallsNum() {
		return stallsNum;
	}
	public void setStallsNum(String stallsNum) {
		this.stallsNum= stallsNum;
	}
	/*变速箱类型*/
	private String gearBoxType= "";
	public String getGearBoxType() {
		return gearBoxType;
	}
	public void setGearBoxType(String gearBoxType) {
		this.gearBoxType= gearBoxType;
	}
	
	/*---------------------底盘转向数据-----------------------*/
	/*驱动方式 */
	private String diver= "";
	/**
	 * Written and read only through getDiver and setDiver. driver in the basic block is a
	 * different field with its own value.
	 */
	public String getDiver() {
		return diver;
	}
	public void setDiver(String diver) {
		this.diver= diver;
	}
	
	//前悬架类型 
	private String frontSuspension= "";
	/**
	 * Front and rear suspension types are set one at a time. A side left unset returns its empty
	 * default.
	 */
	public String getFrontSuspension() {
		return frontSuspension;
	}
	public void setFrontSuspension(String frontSuspension) {
		this.frontSuspension= frontSuspension;
	}
	/*后悬架类型 */
	private String rearSuspension= "";
	public String getRearSuspension() {
		return rearSuspension;
	}
	public void setRearSuspension(String rearSuspension) {
		this.rearSuspension= rearSuspension;
	}
	/*助力类型 */
	private String boosterType= "";
	/**
	 * Free text like its neighbours in the chassis group, defaulting to the empty string rather
	 * than null.
	 */
	public String getBoosterType() {
		return boosterType;
	}
	public void setBoosterType(String boosterType) {
		this.boosterType= boosterType;
	}
	/*车体结构 */
	private String bodyStruc= "";
	/**
	 * The third body-structure field. Its empty default and later values are independent of
	 * bodyStructure and structure.
	 */
	public String getBodyStruc() {
		return bodyStruc;
	}
	public void setBodyStruc(String bodyStruc) {
		this.bodyStruc= bodyStruc;
	}
	
	
	
	/*-----------------------车轮制动数据----------------------*/
	/*前轮胎规格 */
	private String wheelFront= "";
	/**
	 * Front and rear tyre entries exist twice: wheelFront with wheelTires, and wheelRear with
	 * wheelReartires. Each field is stored separately, so the reading code decides which pair it
	 * uses.
	 */
	public String getWheelFront() {
		return wheelFront;
	}
	public void setWheelFront(String wheelFront) {
		this.wheelFront= wheelFront;
	}
	/*后轮胎规格 */
	private String wheelRear= "";
	public String getWheelRear() {
		return wheelRear;
	}
	public void setWheelRear(String wheelRear) {
		this.wheelRear= wheelRear;
	}
	/*制动类型*/
	private String wheelStop= "";
	/**
	 * Holds the brake description as text; front and rear brakes are not split into separate
	 * fields.
	 */
	public String getWheelStop() {
		return wheelStop;
	}
	public void setWheelStop(String wheelStop) {
		this.wheelStop= wheelStop;
	}
	private String wheelTires= "";
	public String getWheelTires() {
		return wheelTires;
	}
	public void setWheelTires(String wheelTires) {
		this.wheelTires= wheelTires;
	}
	
	private String wheelReartires= "";
	public String getWheelReartires() {
		return wheelReartires;
	}
	public void setWheelReartires(String wheelReartires) {
		this.wheelReartires= wheelReartires;
	}
	/*备胎规格*/
	private String wheelSpare= "";
	/**
	 * Empty by default like the rest of the wheel block, unlike the equipment entries that follow,
	 * which default to null.
	 */
	public String getWheelSpare() {
		return wheelSpare;
	}
	public void setWheelSpare(String wheelSpare) {
		this.wheelSpare= wheelSpare;
	}
	/************************* 参数配置 *****************************/
	
	
	/************************* 车身信息 *****************************/
	/*
	*是否主气囊*/
    private String is_mainGasbag ; 
	/**
	 * From here on, most equipment fields have no initializer, so their getters return null until
	 * set, and code that calls equals or length on the result must check for null first. The
	 * values are strings, not booleans, and no set of allowed values is enforced.
	 */
	public String getIs_mainGasbag() {
		return is_mainGasbag;
	}
	public void setIs_mainGasbag(String is_mainGasbag) {
		this.is_mainGasbag = is_mainGasbag;
	}
	/*副气囊*/
    private String is_copilotGasbag; 
	public String getIs_copilotGasbag() {
		return is_copilotGasbag;
	}
	public void setIs_copilotGasbag(String is_copilotGasbag) {
		this.is_copilotGasbag = is_copilotGasbag;
	}
	/*前排侧气囊 */
    private String is_frontGasbag; 
	public String getIs_frontGasbag() {
		return is_frontGasbag;
	}
	public void setIs_frontGasbag(String is_frontGasbag) {
		this.is_frontGasbag = is_frontGasbag;
	}
	/*后排侧气囊*/
    private String is_rearGasbag; 
	public String getIs_rearGasbag() {
		return is_rearGasbag;
	}
	public void setIs_rearGasbag(String is_rearGasbag) {
		this.is_rearGasbag = is_rearGasbag;
	}
	/*前排头部气囊（气帘）*/
    private String is_frontHeadGasbag; 
	public String getIs_frontHeadGasbag() {
		return is_frontHeadGasbag;
	}
	public void setIs_frontHeadGasbag(String is_frontHeadGasbag) {
		this.is_frontHeadGasbag = is_frontHeadGasbag;
	}
	/*后排头部气囊（气帘） */
    private String is_rearHeadGasbag; 
	public String getIs_rearHeadGasbag() {
		return is_rearHeadGasbag;
	}
	public void setIs_rearHeadGasbag(String is_rearHeadGasbag) {
		this.is_rearHeadGasbag = is_rearHeadGasbag;
	}
	/*膝部气囊 */
    private String is_kneeGasbag; 
	public String getIs_kneeGasbag() {
		return is_kneeGasbag;
	}
	public void setIs_kneeGasbag(String is_kneeGasbag) {
		this.is_kneeGasbag = is_kneeGasbag;
	}
	/*胎压监测 */
	private String monitoring= ""; 
	/**
	 * Breaks the pattern of its neighbours: it starts as the empty string, not null, so an unset
	 * value here reads differently from an unset is_zeroPressure.
	 */
	public String getMonitoring() {
		return monitoring;
	}
	public void setMonitoring(String monitoring) {
		this.monitoring= monitoring;
	}
	/*零胎压继续行驶 */
    private String is_zeroPressure; 
	public String getIs_zeroPressure() {
		return is_zeroPressure;
	}
	public void setIs_zeroPressure(String is_zeroPressure) {
		this.is_zeroPressure = is_zeroPressure;
	}
	/*安全带未系提醒 */
    private String is_safeBelt; 
	public String getIs_safeBelt() {
		return is_safeBelt;
	}
	public void setIs_safeBelt(String is_safeBelt) {
		this.is_safeBelt = is_safeBelt;
	}
	/*ISOFIX儿童座椅接口*/
    private String is_childSeat; 
	public String getIs_childSeat() {
		return is_childSeat;
	}
	public void setIs_childSeat(String is_childSeat) {
		this.is_childSeat = is_childSeat;
	}
	/*防盗系统*/
    private String is_antiTheft; 
	public String getIs_antiTheft() {
		return is_antiTheft;
	}
	public void setIs_antiTheft(String is_antiTheft) {
		this.is_antiTheft = is_antiTheft;
	}
	/*车内中控锁*/
    private String is_carLock; 
	public String getIs_carLock() {
		return is_carLock;
	}
	public void setIs_carLock(String is_carLock) {
		this.is_carLock = is_carLock;
	}
	/*遥控钥匙*/
    private String is_remoteKey ; 
	/**
	 * Null until set, like the key and lock entries around it. Each of these features is recorded
	 * on its own and does not imply another.
	 */
	public String getIs_remoteKey() {
		return is_remoteKey;
	}
	public void setIs_remoteKey(String is_remoteKey) {
		this.is_remoteKey = is_remoteKey;
	}
	/*无钥匙启动系统*/
    private String is_keylessStart; 
	public String getIs_keylessStart() {
		return is_keylessStart;
	}
	public void setIs_keylessStart(String is_keylessStart) {
		this.is_keylessStart = is_keylessStart;
	}
	/*无钥匙进入系统*/
    private String is_keylessEntry; 
	public String getIs_keylessEntry() {
		return is_keylessEntry;
	}
	public void setIs_keylessEntry(String is_keylessEntry) {
		this.is_keylessEntry = is_keylessEntry;
	}
	/*ABS防抱死*/
    private String is_ABS_antiLock; 
	/**
	 * Under JavaBeans introspection, these accessors map to a property named is_ABS_antiLock,
	 * matching the field. Renaming the field alone would not change that property name; the
	 * accessor names must change with it.
	 */
	public String getIs_ABS_antiLock() {
		return is_ABS_antiLock;
	}
	public void setIs_ABS_antiLock(String is_ABS_antiLock) {
		this.is_ABS_antiLock = is_ABS_antiLock;
	}
	

	/*制动力分配*/
    private String is_distribution; 
	public String getIs_distribution() {
		return is_distribution;
	}
	public void setIs_distribution(String is_distribution) {
		this.is_distribution = is_distribution;
	}
	/*刹车辅助*/
    private String is_brakeAssist; 
	public String getIs_brakeAssist() {
		return is_brakeAssist;
	}
	public void setIs_brakeAssist(String is_brakeAssist) {
		this.is_brakeAssist = is_brakeAssist;
	}

	/*牵引力控制（ASR/TCS/TRC等）*/
    private String is_traction; 
	public String getIs_traction() {
		return is_traction;
	}
	public void setIs_traction(String is_traction) {
		this.is_traction = is_traction;
	}

	/*车身稳定控制（ESP/DSC/VSC等）*/
    private String is_stability; 
	public String getIs_stability() {
		return is_stability;
	}
	public void setIs_stability(String is_stability) {
		this.is_stability = is_stability;
	}
	/*辅助操控*/
    private String is_auxiliary; 
	public String getIs_auxiliary() {
		return is_auxiliary;
	}
	public void setIs_auxiliary(String is_auxiliary) {
		this.is_auxiliary = is_auxiliary;
	}
	/*自动驻车*/
    private String is_autoParking; 
	/**
	 * Separate from is_parking further down. Each has its own null default and its own setter.
	 */
	public String getIs_autoParking() {
		return is_autoParking;
	}
	public void setIs_autoParking(String is_autoParking) {
		this.is_autoParking = is_autoParking;
	}
	
	
	/*陡坡缓降*/
    private String is_descent; 
	public String getIs_descent() {
		return is_descent;
	}
	public void setIs_descent(String is_descent) {
		this.is_descent = is_descent;
	}
	/*可变悬架*/
    private String is_suspension; 
	public String getIs_suspension() {
		return is_suspension;
	}
	public void setIs_suspension(String is_suspension) {
		this.is_suspension = is_suspension;
	}
	/*空气悬架*/
    private String is_airSuspension; 
	/**
	 * Not implied by is_suspension; a caller must set each of these entries separately.
	 */
	public String getIs_airSuspension() {
		return is_airSuspension;
	}
	public void setIs_airSuspension(String is_airSuspension) {
		this.is_airSuspension = is_airSuspension;
	}
	/*转向*/
    private String is_steering; 
	public String getIs_steering() {
		return is_steering;
	}
	public void setIs_steering(String is_steering) {
		this.is_steering = is_steering;
	}
	/*前桥差速锁*/
    private String is_frontLock; 
	/**
	 * The three differential-lock entries are independent. Setting is_centralLock does not affect
	 * the front or rear ones.
	 */
	public String getIs_frontLock() {
		return is_frontLock;
	}
	public void setIs_frontLock(String is_frontLock) {
		this.is_frontLock = is_frontLock;
	}
	/*中央差速锁*/
    private String is_centralLock; 
	public String getIs_centralLock() {
		return is_centralLock;
	}
	public void setIs_centralLock(String is_centralLock) {
		this.is_centralLock = is_centralLock;
	}
	/*后桥差速锁*/
    private String is_rearLock; 
	public String getIs_rearLock() {
		return is_rearLock;
	}
	public void setIs_rearLock(String is_rearLock) {
		this.is_rearLock = is_rearLock;
	}
	/*天窗*/
    private String is_sunroof; 
	public String getIs_sunroof() {
		return is_sunroof;
	}
	public void setIs_sunroof(String is_sunroof) {
		this.is_sunroof = is_sunroof;
	}

	/*全景天窗*/
    private String is_panoramic; 
	/**
	 * Kept apart from is_sunroof, so a model can carry values in either, both or neither.
	 */
	public String getIs_panoramic() {
		return is_panoramic;
	}
	public void setIs_panoramic(String is_panoramic) {
		this.is_panoramic = is_panoramic;
	}
	/*运动外观套件*/
    private String is_sport; 
	/**
	 * Distinct from is_sports in the seat group, despite the similar name.
	 */
	public String getIs_sport() {
		return is_sport;
	}
	public void setIs_sport(String is_sport) {
		this.is_sport = is_sport;
	}
	/*铝合金轮毂*/
    private String is_wheels; 
	public String getIs_wheels() {
		return is_wheels;
	}
	public void setIs_wheels(String is_wheels) {
		this.is_wheels = is_wheels;
	}
	/*电动吸合门*/
    private String  is_doorPull ; 
	public String getIs_doorPull() {
		return is_doorPull;
	}
	public void setIs_doorPull(String is_doorPull) {
		this.is_doorPull = is_doorPull;
	}
	/*侧滑门*/
    private String is_slidingDoor; 
	public String getIs_slidingDoor() {
		return is_slidingDoor;
	}
	public void setIs_slidingDoor(String is_slidingDoor) {
		this.is_slidingDoor = is_slidingDoor;
	}
	/*电动行李厢*/
    private String is_trunk; 
	public String getIs_trunk() {
		return is_trunk;
	}
	public void setIs_trunk(String is_trunk) {
		this.is_trunk = is_trunk;
	}
	
	/*皮质方向盘*/
    private String is_leatherSteeringWheel; 
	public String getIs_leatherSteeringWheel() {
		return is_leatherSteeringWheel;
	}
	public void setIs_leatherSteeringWheel(String is_leatherSteeringWheel) {
		this.is_leatherSteeringWheel = is_leatherSteeringWheel;
	}
	
	/*方向盘调节*/
    private String adjustment= ""; 
	/**
	 * Starts empty, unlike the nearby is_ entries. It is separate from both is_electric below and
	 * is_adjustment in the seat group.
	 */
	public String getAdjustment() {
		return adjustment;
	}
	public void setAdjustment(String adjustment) {
		this.adjustment = adjustment;
	}
	/*方向盘电动调节*/
    private String is_electric ; 
	public String getIs_electric() {
		return is_electric;
	}
	public void setIs_electric(String is_electric) {
		this.is_electric = is_electric;
	}
	/*多功能方向盘*/
    private String is_multifunction; 
	public String getIs_multifunction() {
		return is_multifunction;
	}
	public void setIs_multifunction(String is_multifunction) {
		this.is_multifunction = is_multifunction;
	}
	/*换挡拨片*/
    private String is_shift; 
	public String getIs_shift() {
		return is_shift;
	}
	public void setIs_shift(String is_shift) {
		this.is_shift = is_shift;
	}
	/*方向盘加热*/
    private String is_heating; 
	public String getIs_heating() {
		return is_heating;
	}
	public void setIs_heating(String is_heating) {
		this.is_heating = is_heating;
	}
	/*定速巡航*/
    private String is_cruise; 
	/**
	 * Plain cruise control and adaptive cruise are recorded in different fields. Setting
	 * is_adaptive does not fill this one in.
	 */
	public String getIs_cruise() {
		return is_cruise;
	}
	public void setIs_cruise(String is_cruise) {
		this.is_cruise = is_cruise;
	}
	/*前雷达*/
    private String is_frontRadar; 
	/**
	 * Front and rear radar are two independent entries, each null until its setter is called.
	 */
	public String getIs_frontRadar() {
		return is_frontRadar;
	}
	public void setIs_frontRadar(String is_frontRadar) {
		this.is_frontRadar = is_frontRadar;
	}
	/*后雷达*/
    private String is_rearRadar; 
	public String getIs_rearRadar() {
		return is_rearRadar;
	}
	public void setIs_rearRadar(String is_rearRadar) {
		this.is_rearRadar = is_rearRadar;
	}
	/*倒车影像*/
    private String is_reverse; 
	public String getIs_reverse() {
		return is_reverse;
	}
	public void setIs_reverse(String is_reverse) {
		this.is_reverse = is_reverse;
	}
	/*行车电脑显示屏*/
    private String is_computer; 
	public String getIs_computer() {
		return is_computer;
	}
	public void setIs_computer(String is_computer) {
		this.is_computer = is_computer;
	}
	/*HUD抬头数字显示*/
    private String is_HUD; 
	public String getIs_HUD() {
		return is_HUD;
	}
	public void setIs_HUD(String is_HUD) {
		this.is_HUD = is_HUD;
	}
	/*真皮座椅*/
    private String is_leather; 
	public String getIs_leather() {
		return is_leather;
	}
	public void setIs_leather(String is_leather) {
		this.is_leather = is_leather;
	}
	/*运动风格座椅*/
    private String is_sports; 
	public String getIs_sports() {
		return is_sports;
	}
	public void setIs_sports(String is_sports) {
		this.is_sports = is_sports;
	}
	/*是否可调节*/
    private String is_adjustment; 
	public String getIs_adjustment() {
		return is_adjustment;
	}
	public void setIs_adjustment(String is_adjustment) {
		this.is_adjustment = is_adjustment;
	}
	/*腰部调节 */
    private String is_lumbar; 
	public String getIs_lumbar() {
		return is_lumbar;
	}
	public void setIs_lumbar(String is_lumbar) {
		this.is_lumbar = is_lumbar;
	}
	/*肩部调节*/
    private String is_shoulder; 
	public String getIs_shoulder() {
		return is_shoulder;
	}
	public void setIs_shoulder(String is_shoulder) {
		this.is_shoulder = is_shoulder;
	}
	/*主座椅电动调节 */
    private String is_mainElectric; 
	public String getIs_mainElectric() {
		return is_mainElectric;
	}
	public void setIs_mainElectric(String is_mainElectric) {
		this.is_mainElectric = is_mainElectric;
	}
	/*副座椅电动调节 */
    private String is_assistElectric; 
	public String getIs_assistElectric() {
		return is_assistElectric;
	}
	public void setIs_assistElectric(String is_assistElectric) {
		this.is_assistElectric = is_assistElectric;
	}
	/*第二排靠背角度调节*/
    private String is_secondAngle; 
	/**
	 * is_recline, further down, carries a label for the same second-row backrest feature. The two
	 * fields are not linked, so writing one leaves the other null.
	 */
	public String getIs_secondAngle() {
		return is_secondAngle;
	}
	public void setIs_secondAngle(String is_secondAngle) {
		this.is_secondAngle = is_secondAngle;
	}
	/*第二排座椅移动*/
    private String is_secondMove; 
	public String getIs_secondMove() {
		return is_secondMove;
	}
	public void setIs_secondMove(String is_secondMove) {
		this.is_secondMove = is_secondMove;
	}
	/*后排座椅放倒方式 */
    private String is_rearSeat; 
	/**
	 * Typed as a plain String like every is_ entry, so it can hold a descriptive value as well as
	 * a flag; nothing restricts what is stored.
	 */
	public String getIs_rearSeat() {
		return is_rearSeat;
	}
	public void setIs_rearSeat(String is_rearSeat) {
		this.is_rearSeat = is_rearSeat;
	}
	/*电动座椅记忆*/
    private String is_memory; 
	public String getIs_memory() {
		return is_memory;
	}
	public void setIs_memory(String is_memory) {
		this.is_memory = is_memory;
	}
	/*前排座椅加热 */
    private String is_frontSeatHot; 
	/**
	 * Heating, ventilation and massage are split into front and rear fields, six in all, each set
	 * and read on its own.
	 */
	public String getIs_frontSeatHot() {
		return is_frontSeatHot;
	}
	public void setIs_frontSeatHot(String is_frontSeatHot) {
		this.is_frontSeatHot = is_frontSeatHot;
	}
	/*后排座椅加热*/
    private String is_rearSeatHot; 
	public String getIs_rearSeatHot() {
		return is_rearSeatHot;
	}
	public void setIs_rearSeatHot(String is_rearSeatHot) {
		this.is_rearSeatHot = is_rearSeatHot;
	}
	/*前排座椅通风*/
    private String is_frontSeatAir; 
	public String getIs_frontSeatAir() {
		return is_frontSeatAir;
	}
	public void setIs_frontSeatAir(String is_frontSeatAir) {
		this.is_frontSeatAir = is_frontSeatAir;
	}
	/*后排座椅通风 */
    private String is_rearSeatAir; 
	public String getIs_rearSeatAir() {
		return is_rearSeatAir;
	}
	public void setIs_rearSeatAir(String is_rearSeatAir) {
		this.is_rearSeatAir = is_rearSeatAir;
	}
	/*前排座椅按摩*/
    private String is_frontSeatKnead; 
	public String getIs_frontSeatKnead() {
		return is_frontSeatKnead;
	}
	public void setIs_frontSeatKnead(String is_frontSeatKnead) {
		this.is_frontSeatKnead = is_frontSeatKnead;
	}
	/*后排座椅按摩*/
    private String is_rearSeatKnead; 
	public String getIs_rearSeatKnead() {
		return is_rearSeatKnead;
	}
	public void setIs_rearSeatKnead(String is_rearSeatKnead) {
		this.is_rearSeatKnead = is_rearSeatKnead;
	}
	/*第二排靠背角度可调 */
    private String is_recline; 
	public String getIs_recline() {
		return is_recline;
	}
	public void setIs_recline(String is_recline) {
		this.is_recline = is_recline;
	}
	/*第三排座椅*/
    private String is_threeSeat; 
	public String getIs_threeSeat() {
		return is_threeSeat;
	}
	public void setIs_threeSeat(String is_threeSeat) {
		this.is_threeSeat = is_threeSeat;
	}
	/*前座中央扶手 */
    private String is_frontArmrest; 
	public String getIs_frontArmrest() {
		return is_frontArmrest;
	}
	public void setIs_frontArmrest(String is_frontArmrest) {
		this.is_frontArmrest = is_frontArmrest;
	}
	/*后座中央扶手*/
    private String is_rearArmrest; 
	public String getIs_rearArmrest() {
		return is_rearArmrest;
	}
	public void setIs_rearArmrest(String is_rearArmrest) {
		this.is_rearArmrest = is_rearArmrest;
	}
	/*后排杯架*/
    private String is_rearGlass; 
	public String getIs_rearGlass() {
		return is_rearGlass;
	}
	public void setIs_rearGlass(String is_rearGlass) {
		this.is_rearGlass = is_rearGlass;
	}
	/*GPS 导航系统*/
    private String is_GPS; 
	public String getIs_GPS() {
		return is_GPS;
	}
	public void setIs_GPS(String is_GPS) {
		this.is_GPS = is_GPS;
	}
	/*定位互动服务*/
    private String is_location; 
	public String getIs_location() {
		return is_location;
	}
	public void setIs_location(String is_location) {
		this.is_location = is_location;
	}
	/*是否中控台彩色大屏/液晶*/
    private String is_console; 
	public String getIs_console() {
		return is_console;
	}
	public void setIs_console(String is_console) {
		this.is_console = is_console;
	}
	/*多媒体系统 */
    private String is_disk; 
	/**
	 * Shares its label with is_multimedia below. The two are stored separately, and neither getter
	 * reads the other.
	 */
	public String getIs_disk() {
		return is_disk;
	}
	public void setIs_disk(String is_disk) {
		this.is_disk = is_disk;
	}
	/*手机互联/映射*/
    private String is_phone; 
	public String getIs_phone() {
		return is_phone;
	}
	public void setIs_phone(String is_phone) {
		this.is_phone = is_phone;
	}
	/*电视*/
    private String is_TV; 
	public String getIs_TV() {
		return is_TV;
	}
	public void setIs_TV(String is_TV) {
		this.is_TV = is_TV;
	}
	/*后排液晶屏 */
    private String is_screen; 
	public String getIs_screen() {
		return is_screen;
	}
	public void setIs_screen(String is_screen) {
		this.is_screen = is_screen;
	}
	/*外接音源接口 */
    private String is_external; 
	public String getIs_external() {
		return is_external;
	}
	public void setIs_external(String is_external) {
		this.is_external = is_external;
	}
	/*MP3音频支持 */
    private String is_mp3; 
	public String getIs_mp3() {
		return is_mp3;
	}
	public void setIs_mp3(String is_mp3) {
		this.is_mp3 = is_mp3;
	}
	/*多媒体系统 */
    private String is_multimedia; 
	public String getIs_multimedia() {
		return is_multimedia;
	}
	public void setIs_multimedia(String is_multimedia) {
		this.is_multimedia = is_multimedia;
	}
	/*品牌音响 */
    private String is_brandSpeaker; 
	public String getIs_brandSpeaker() {
		return is_brandSpeaker;
	}
	public void setIs_brandSpeaker(String is_brandSpeaker) {
		this.is_brandSpeaker = is_brandSpeaker;
	}
	/*扬声器数量*/
    private String is_speakerNum; 
	/**
	 * A count despite the is_ prefix. Parse it before doing arithmetic, and expect null rather
	 * than an empty string when it was never set.
	 */
	public String getIs_speakerNum() {
		return is_speakerNum;
	}
	public void setIs_speakerNum(String is_speakerNum) {
		this.is_speakerNum = is_speakerNum;
	}
	/*是否氙气大灯*/
    private String is_xenon; 
	public String getIs_xenon() {
		return is_xenon;
	}
	public void setIs_xenon(String is_xenon) {
		this.is_xenon = is_xenon;
	}
	/*是否LED大灯 */
    private String is_LED; 
	/**
	 * Recorded separately from is_xenon. Both can hold values at once, since nothing makes them
	 * exclusive.
	 */
	public String getIs_LED() {
		return is_LED;
	}
	public void setIs_LED(String is_LED) {
		this.is_LED = is_LED;
	}
	/*日间行车灯 */
    private String is_daytimeLights; 
	public String getIs_daytimeLights() {
		return is_daytimeLights;
	}
	public void setIs_daytimeLights(String is_daytimeLights) {
		this.is_daytimeLights = is_daytimeLights;
	}
	/*自适应远近光*/
    private String is_automatic; 
	public String getIs_automatic() {
		return is_automatic;
	}
	public void setIs_automatic(String is_automatic) {
		this.is_automatic = is_automatic;
	}
	/*转向辅助灯*/
    private String is_steeringAsisst; 
	public String getIs_steeringAsisst() {
		return is_steeringAsisst;
	}
	public void setIs_steeringAsisst(String is_steeringAsisst) {
		this.is_steeringAsisst = is_steeringAsisst;
	}
	/*转向头灯 */
    private String is_steeringHead; 
	public String getIs_steeringHead() {
		return is_steeringHead;
	}
	public void setIs_steeringHead(String is_steeringHead) {
		this.is_steeringHead = is_steeringHead;
	}
	/*是否前雾灯*/
    private String is_frontFog; 
	public String getIs_frontFog() {
		return is_frontFog;
	}
	public void setIs_frontFog(String is_frontFog) {
		this.is_frontFog = is_frontFog;
	}
	/*大灯高度可调*/
    private String is_headlight; 
	public String getIs_headlight() {
		return is_headlight;
	}
	public void setIs_headlight(String is_headlight) {
		this.is_headlight = is_headlight;
	}
	/*大灯清洗装置*/
    private String is_headlightClear; 
	public String getIs_headlightClear() {
		return is_headlightClear;
	}
	public void setIs_headlightClear(String is_headlightClear) {
		this.is_headlightClear = is_headlightClear;
	}
	/*车内氛围灯*/
    private String is_atmosphere; 
	public String getIs_atmosphere() {
		return is_atmosphere;
	}
	public void setIs_atmosphere(String is_atmosphere) {
		this.is_atmosphere = is_atmosphere;
	}
	/*前电动车窗*/
    private String is_frontWindow; 
	/**
	 * Front and rear window entries are independent, and is_clamps is not tied to either.
	 */
	public String getIs_frontWindow() {
		return is_frontWindow;
	}
	public void setIs_frontWindow(String is_frontWindow) {
		this.is_frontWindow = is_frontWindow;
	}
	/*后电动车窗 */
    private String is_rearWindow; 
	public String getIs_rearWindow() {
		return is_rearWindow;
	}
	public void setIs_rearWindow(String is_rearWindow) {
		this.is_rearWindow = is_rearWindow;
	}
	/*车窗防夹手功能 */
    private String is_clamps; 
	public String getIs_clamps() {
		return is_clamps;
	}
	public void setIs_clamps(String is_clamps) {
		this.is_clamps = is_clamps;
	}
	/*防紫外线/隔热玻璃*/
    private String is_insulation; 
	public String getIs_insulation() {
		return is_insulation;
	}
	public void setIs_insulation(String is_insulation) {
		this.is_insulation = is_insulation;
	}
	/*后视镜电动调节 */
    private String is_mirror; 
	/**
	 * Each mirror feature is its own entry; is_mirror does not imply is_mirrorFold or
	 * is_mirrorMemory.
	 */
	public String getIs_mirror() {
		return is_mirror;
	}
	public void setIs_mirror(String is_mirror) {
		this.is_mirror = is_mirror;
	}
	/*后视镜加热*/
    private String is_mirrorHot; 
	public String getIs_mirrorHot() {
		return is_mirrorHot;
	}
	public void setIs_mirrorHot(String is_mirrorHot) {
		this.is_mirrorHot = is_mirrorHot;
	}
	/*内视镜防眩目 */
    private String is_inMirror; 
	public String getIs_inMirror() {
		return is_inMirror;
	}
	public void setIs_inMirror(String is_inMirror) {
		this.is_inMirror = is_inMirror;
	}
	/*外后视镜防眩目*/
    private String is_outMirror; 
	public String getIs_outMirror() {
		return is_outMirror;
	}
	public void setIs_outMirror(String is_outMirror) {
		this.is_outMirror = is_outMirror;
	}
	/*后视镜电动折叠 */
    private String is_mirrorFold; 
	public String getIs_mirrorFold() {
		return is_mirrorFold;
	}
	public void setIs_mirrorFold(String is_mirrorFold) {
		this.is_mirrorFold = is_mirrorFold;
	}
	/*后视镜记忆功能*/
    private String is_mirrorMemory; 
	public String getIs_mirrorMemory() {
		return is_mirrorMemory;
	}
	public void setIs_mirrorMemory(String is_mirrorMemory) {
		this.is_mirrorMemory = is_mirrorMemory;
	}
	/*前遮阳帘*/
    private String is_sunShade; 
	public String getIs_sunShade() {
		return is_sunShade;
	}
	public void setIs_sunShade(String is_sunShade) {
		this.is_sunShade = is_sunShade;
	}
	/*后遮阳帘 */
    private String is_rearSunShade; 
	public String getIs_rearSunShade() {
		return is_rearSunShade;
	}
	public void setIs_rearSunShade(String is_rearSunShade) {
		this.is_rearSunShade = is_rearSunShade;
	}
	/*后排侧隐私玻璃*/
    private String is_rearPrivacy; 
	public String getIs_rearPrivacy() {
		return is_rearPrivacy;
	}
	public void setIs_rearPrivacy(String is_rearPrivacy) {
		this.is_rearPrivacy = is_rearPrivacy;
	}
	/*遮阳板化妆镜*/
    private String is_sunVisor; 
	public String getIs_sunVisor() {
		return is_sunVisor;
	}
	public void setIs_sunVisor(String is_sunVisor) {
		this.is_sunVisor = is_sunVisor;
	}
	/*后雨刷*/
    private String is_rearWiper; 
	public String getIs_rearWiper() {
		return is_rearWiper;
	}
	public void setIs_rearWiper(String is_rearWiper) {
		this.is_rearWiper = is_rearWiper;
	}
	/*感应雨刷*/
    private String is_sensingWipers; 
	public String getIs_sensingWipers() {
		return is_sensingWipers;
	}
	public void setIs_sensingWipers(String is_sensingWipers) {
		this.is_sensingWipers = is_sensingWipers;
	}
	/*空调控制方式*/
    private String is_airControl; 
	/**
	 * Typed as text, so it can hold a description of the control method rather than only a flag.
	 */
	public String getIs_airControl() {
		return is_airControl;
	}
	public void setIs_airControl(String is_airControl) {
		this.is_airControl = is_airControl;
	}
	/*后排独立空调 */
    private String is_independent; 
	public String getIs_independent() {
		return is_independent;
	}
	public void setIs_independent(String is_independent) {
		this.is_independent = is_independent;
	}
	/*后座出风口 */
    private String is_outlet; 
	public String getIs_outlet() {
		return is_outlet;
	}
	public void setIs_outlet(String is_outlet) {
		this.is_outlet = is_outlet;
	}
	/*温度分区控制*/
    private String is_temperature; 
	public String getIs_temperature() {
		return is_temperature;
	}
	public void setIs_temperature(String is_temperature) {
		this.is_temperature = is_temperature;
	}
	/*车载空气净化器*/
    private String is_filter; 
	public String getIs_filter() {
		return is_filter;
	}
	public void setIs_filter(String is_filter) {
		this.is_filter = is_filter;
	}
	/*车载冰箱 */
    private String is_iceBox; 
	public String getIs_iceBox() {
		return is_iceBox;
	}
	public void setIs_iceBox(String is_iceBox) {
		this.is_iceBox = is_iceBox;
	}
	/*自动泊车入位*/
    private String is_parking; 
	/**
	 * Separate from is_autoParking in the driving-aid group; both start null.
	 */
	public String getIs_parking() {
		return is_parking;
	}
	public void setIs_parking(String is_parking) {
		this.is_parking = is_parking;
	}
	/*发动机启停技术*/
    private String is_startStop; 
	/**
	 * Like the rest of the assistance entries that follow, this is null until set, and its value
	 * is stored without interpretation.
	 */
	public String getIs_startStop() {
		return is_startStop;
	}
	public void setIs_startStop(String is_startStop) {
		this.is_startStop = is_startStop;
	}
	/*并线辅助*/
    private String is_doubling; 
	public String getIs_doubling() {
		return is_doubling;
	}
	public void setIs_doubling(String is_doubling) {
		this.is_doubling = is_doubling;
	}
	/*车道偏离预警*/
    private String is_deviate; 
	public String getIs_deviate() {
		return is_deviate;
	}
	public void setIs_deviate(String is_deviate) {
		this.is_deviate = is_deviate;
	}
	/*主动刹车/主动安全系统*/
    private String is_activeBraking; 
	public String getIs_activeBraking() {
		return is_activeBraking;
	}
	public void setIs_activeBraking(String is_activeBraking) {
		this.is_activeBraking = is_activeBraking;
	}
	/*主动转向系统 */
    private String is_activeSteering; 
	public String getIs_activeSteering() {
		return is_activeSteering;
	}
	public void setIs_activeSteering(String is_activeSteering) {
		this.is_activeSteering = is_activeSteering;
	}
	/*夜视系统*/
    private String is_nightVision; 
	public String getIs_nightVision() {
		return is_nightVision;
	}
	public void setIs_nightVision(String is_nightVision) {
		this.is_nightVision = is_nightVision;
	}
	/*中央液晶控制屏*/
    private String is_controlScreen; 
	/**
	 * Separate from is_console in the multimedia group, though both labels describe a central
	 * screen; each keeps its own value.
	 */
	public String getIs_controlScreen() {
		return is_controlScreen;
	}
	public void setIs_controlScreen(String is_controlScreen) {
		this.is_controlScreen = is_controlScreen;
	}
	/*自适应巡航 */
    private String is_adaptive; 
	public String getIs_adaptive() {
		return is_adaptive;
	}
	public void setIs_adaptive(String is_adaptive) {
		this.is_adaptive = is_adaptive;
	}
	/*全景摄像头*/
    private String is_panoramicCamera; 
	/**
	 * The last of the equipment entries. Like the rest, it defaults to null, and its setter
	 * accepts any string, null included.
	 */
	public String getIs_panoramicCamera() {
		return is_panoramicCamera;
	}
	public void setIs_panoramicCamera(String is_panoramicCamera) {
		this.is_panoramicCamera = is_panoramicCamera;
	}
	@Override
	public Iterator<Object> iterator() { 
		return null;
	}
	
}
