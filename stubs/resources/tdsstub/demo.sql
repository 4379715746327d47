-- Stand-in for SQL Server (the shop's ERP server), used by the tests and the start command.
-- Demo data for the start command: one station, user "admin" with password "1234", a bill type,
-- a currency, a department with one group, three materials and a remark.

INSERT INTO mnrPOSStation (ID, Name, PriceType, StoreID, bMergeQty)
  VALUES ('51a70000-0000-0000-0000-000000000001', 'Station 1', 1, '5702e000-0000-0000-0000-000000000001', 1);

INSERT INTO mnrUsers (ID, Name, LName, minprice, MaxDisc, Security)
  VALUES ('a5e40000-0000-0000-0000-000000000001', 'admin', 'Admin', 0, 100, 1);

INSERT INTO mnrSellMan (ID, Name) VALUES ('5e110000-0000-0000-0000-000000000001', 'Sam');

INSERT INTO mnrBillType (ID, Number, Code, Name, LatinName, Type, bInOut, DefPayType, FldMat, FldBarCode, FldNotes,
    FldPrice, FldTotalPrice, FldQty, FldUnit, FldDiscValue, FldVAT, DefPriceType, bVAT, bTTC, DefStoreID, DefCurID)
  VALUES ('b1110000-0000-0000-0000-000000000001', 1, 'POS', 'فاتورة مبيعات', 'Sales invoice', 1, -1, 0, 1, 1, 1,
    1, 1, 1, 1, 1, 1, 1, 1, 0, '5702e000-0000-0000-0000-000000000001', 'c0000000-0000-0000-0000-000000000001');

INSERT INTO mnrPOSUserOption (ID, Number, UserID, StoreID, SalesmanID, Vendor, Class, SBillTypeID, RSBillTypeID,
    PBillTypeID, Password, UserType, RoundType, RoundTo)
  VALUES ('0b7a0000-0000-0000-0000-000000000001', 1, 'a5e40000-0000-0000-0000-000000000001',
    '5702e000-0000-0000-0000-000000000001', '5e110000-0000-0000-0000-000000000001', '', '',
    'b1110000-0000-0000-0000-000000000001', 'b1110000-0000-0000-0000-000000000001',
    'b1110000-0000-0000-0000-000000000001', '1234', 0, 0, 0);

INSERT INTO mnrPOSStationUser (ID, Number, StationID, UserOptionID, CanChangePrice)
  VALUES ('5ae40000-0000-0000-0000-000000000001', 1, '51a70000-0000-0000-0000-000000000001',
    '0b7a0000-0000-0000-0000-000000000001', 1);

INSERT INTO mnrUserObject (UserID, Object, TypeID, Browse, ChangePrice)
  VALUES ('a5e40000-0000-0000-0000-000000000001', 265, 'b1110000-0000-0000-0000-000000000001', 1, 1);

INSERT INTO mnrUserDiscSec (UserID, TypeID, MinPrice)
  VALUES ('a5e40000-0000-0000-0000-000000000001', 'b1110000-0000-0000-0000-000000000001', 0);

-- 65541 quantity digits, 65544 price digits, 65647 VAT on total
INSERT INTO mnrFileOption (Number, Value) VALUES (65541, 2), (65544, 2), (65586, 0), (65587, 0), (65647, 0);

INSERT INTO mnrCurrency (ID, Number, Name, LatinName, Code, PartName, PartLatinName, PartRate, CurrencyVal)
  VALUES ('c0000000-0000-0000-0000-000000000001', 1, 'دولار', 'Dollar', 'USD', 'سنت', 'Cent', 100, 1);

INSERT INTO mnrPOSDep (ID, Number, Name) VALUES ('de900000-0000-0000-0000-000000000001', 1, 'Drinks');
INSERT INTO mnrPOSDepStation (DepID, StationID)
  VALUES ('de900000-0000-0000-0000-000000000001', '51a70000-0000-0000-0000-000000000001');
INSERT INTO mnrGrp (ID) VALUES ('96900000-0000-0000-0000-000000000001');
INSERT INTO mnrPOSGrp (ID, Number, Name, GrpID, DepID)
  VALUES ('b0590000-0000-0000-0000-000000000001', 1, 'Hot drinks', '96900000-0000-0000-0000-000000000001',
    'de900000-0000-0000-0000-000000000001');

INSERT INTO mnrMaterial (ID, Number, Code, Name, LatinName, ParentID, Unit1, Unit2, Unit2Rate, DefUnit,
    Barcode1, Barcode2, EndUser1, EndUser2, Whole1, Retail1, LastSellPrice, LastPurchasePrice, AvgCostPrice, VAT)
  VALUES ('a7000000-0000-0000-0000-000000000001', 1, '1001', 'قهوة', 'Coffee', '96900000-0000-0000-0000-000000000001',
    'Cup', 'Box', 12, 1, '6001001', '6001011', 2.5, 28, 2, 2.5, 2.5, 1.2, 1.2, 5),
  ('a7000000-0000-0000-0000-000000000002', 2, '1002', 'شاي', 'Tea', '96900000-0000-0000-0000-000000000001',
    'Cup', 'Box', 12, 1, '6001002', NULL, 1.5, 16, 1.2, 1.5, 1.5, 0.6, 0.6, 5),
  ('a7000000-0000-0000-0000-000000000003', 3, '1003', 'ماء', 'Water', '96900000-0000-0000-0000-000000000001',
    'Bottle', 'Pack', 6, 1, '6001003', NULL, 1, 5.5, 0.8, 1, 1, 0.4, 0.4, 0);

INSERT INTO mnrMatStore (MatID, StoreID, Qty1)
  VALUES ('a7000000-0000-0000-0000-000000000001', '5702e000-0000-0000-0000-000000000001', 100),
  ('a7000000-0000-0000-0000-000000000002', '5702e000-0000-0000-0000-000000000001', 100),
  ('a7000000-0000-0000-0000-000000000003', '5702e000-0000-0000-0000-000000000001', 100);

INSERT INTO mnrMatRem (ID, Number, MatID, Name, Value)
  VALUES ('e3a40000-0000-0000-0000-000000000001', 1, 'a7000000-0000-0000-0000-000000000001', 'Extra sugar', 0.5);
